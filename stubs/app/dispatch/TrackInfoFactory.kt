// Stand-in for media3's package-private DefaultTrackSelector.TrackInfo.Factory: the track infos of
// one group for a renderer.
package app.dispatch

import androidx.media3.common.TrackGroup
import com.google.common.collect.ImmutableList

interface TrackInfoFactory {
    fun createTrackInfos(rendererIndex: Int, trackGroup: TrackGroup, supports: IntArray): ImmutableList<*>
}
