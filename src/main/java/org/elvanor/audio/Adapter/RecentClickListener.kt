/*
 * Handles taps on a track row of AudioRecentAdapter, with kind choosing the action. Row positions
 * are one ahead of the track list, so layout position 3 reads tracks[2]. Kind 0 only reads the
 * clock, and kind 1 plays the track through AudioMethodUtil.playVideo. Any other kind records
 * history unless sourceType is "sheet" and turns list shuffle off. It then either resumes or
 * starts a queue, and finally calls AudioMethodUtil.restorePlayMode.
 */
package org.elvanor.audio.Adapter

import android.view.View
import app.config.AppPrefs
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.ActivityTitleMap
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.SongHelper.AudioMethodUtil
import app.music.PlaybackController

class RecentClickListener(
    val adapter: AudioRecentAdapter,
    val holder: AudioRecentAdapter.TrackViewHolder,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // 0 item click: only reads the clock
            0 -> {
                when (holder.trackType) {
                    else -> {
                        System.currentTimeMillis()
                        System.currentTimeMillis()
                    }
                }
            }

            1 -> {
                when (holder.trackType) {
                    else -> {
                        // The singleton is created on first use, before the static play call.
                        if (AudioMethodUtil.instance == null) {
                            AudioMethodUtil.instance = AudioMethodUtil()
                        }
                        val track = adapter.tracks[holder.layoutPosition - 1] as Track
                        AudioMethodUtil.playVideo(track)
                    }
                }
            }

            // default single item click for playback
            else -> {
                when (holder.trackType) {
                    else -> {
                        if (adapter.sourceType != "sheet") {
                            ActivityTitleMap.titles
                            val track = adapter.tracks[holder.layoutPosition - 1] as Track
                            AppUtils.addToHistory(track)
                        }

                        val startIndex = holder.layoutPosition - 1
                        if (AppPrefs.instance == null) {
                            AppPrefs.instance = AppPrefs()
                        }
                        // Shuffle is turned off before the queue is resumed or started, and
                        // restorePlayMode runs only after that.
                        AppPrefs.setListShuffle(false)

                        // Resume current queue if same track and same playlist
                        val isSameTrack =
                            PlaybackController.getCurrentTrack().rowId ==
                            (adapter.tracks[startIndex] as Track).rowId
                        // Resuming needs both checks: tapping the playing track under a different
                        // playlist id still rebuilds the queue from this list.
                        if (isSameTrack && PlaybackController.getPlaylistId() == adapter.playlistId) {
                            PlaybackController.resumePlayback()
                        } else {
                            // The whole list is handed over with the tapped index as the start,
                            // and the local flag is set only when sourceType is "local".
                            PlaybackController.playQueue(
                                adapter.tracks as MutableList<Track>,
                                startIndex,
                                adapter.sourceType == "local",
                                adapter.playlistId,
                                adapter.selectedTrackId
                            )
                        }

                        if (AudioMethodUtil.instance == null) {
                            AudioMethodUtil.instance = AudioMethodUtil()
                        }
                        AudioMethodUtil.restorePlayMode()
                    }
                }
            }
        }
    }
}
