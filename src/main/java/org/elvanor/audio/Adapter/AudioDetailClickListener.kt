/*
 * Handles taps on a track row of AudioDetailAdapter, with kind choosing the action. Kind 0
 * forwards the tap to adapter.mediaHelper. Kind 1 plays the row's track through
 * AudioMethodUtil.playVideo. Any other kind records history outside playlist mode and then starts
 * the track through adapter.playTrackAt. The row is read from holder.layoutPosition when the tap
 * happens and is used directly as the index into adapter.trackList.
 */
package org.elvanor.audio.Adapter

import android.view.View
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.ActivityTitleMap
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.SongHelper.AudioMethodUtil

class AudioDetailClickListener(
    val adapter: AudioDetailAdapter,
    val holder: AudioDetailAdapter.TrackViewHolder,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // Item click, passed on at most once per second
            0 -> {
                when (AudioDetailAdapter.TYPE_TRACK) {
                    else -> {
                        // The one-second window lives on the adapter, so every row shares it: with
                        // lastUpdateTime at 10000, a tap at 10800 is dropped and one at 11001
                        // passes.
                        if (System.currentTimeMillis() - adapter.lastUpdateTime > 1000) {
                            adapter.mediaHelper?.onItemClick(holder.layoutPosition)
                            // Only an accepted tap restarts the window; dropped taps do not extend
                            // it.
                            adapter.lastUpdateTime = System.currentTimeMillis()
                        }
                    }
                }
            }

            1 -> {
                when (AudioDetailAdapter.TYPE_TRACK) {
                    else -> {
                        if (AudioMethodUtil.instance == null) {
                            AudioMethodUtil.instance = AudioMethodUtil()
                        }
                        // The cast throws if the element at that index is not a Track.
                        val track = adapter.trackList[holder.layoutPosition] as Track
                        AudioMethodUtil.playVideo(track)
                    }
                }
            }

            // Default track click
            else -> {
                when (AudioDetailAdapter.TYPE_TRACK) {
                    else -> {
                        // Add to play history if not in playlist mode
                        if (!adapter.isPlaylistMode) {
                            ActivityTitleMap.titles
                            val track = adapter.trackList[holder.layoutPosition] as Track
                            AppUtils.addToHistory(track)
                        }

                        adapter.playTrackAt(holder.layoutPosition)
                    }
                }
            }
        }
    }
}
