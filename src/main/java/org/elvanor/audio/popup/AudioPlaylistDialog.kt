/*
 * Shows the playback service's history as a bottom-sheet list and keeps the list, the playback
 * queue and the player in step when the user removes a track. show() inflates the layout and
 * attaches the adapter before calling super.show(), which leads to onStart() filling the count
 * badge, title and list and then scrolling to the current track. The adapter calls back into
 * onTrackRemoved through the MediaHelper it receives in onStart().
 */
package org.elvanor.audio.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import carbon.custom.BadgeView
import media.MediaHelper
import org.elvanor.arch.dialog.AudioBaseBottomDialog
import org.elvanor.audio.Adapter.AudioDetailAdapter
import org.elvanor.audio.R
import org.elvanor.plan.PlanViewUtils
import app.music.PlaybackController

class AudioPlaylistDialog(context: Context) : AudioBaseBottomDialog(context),
    MediaHelper {
    val audioAdapter: AudioDetailAdapter by lazy {
        AudioDetailAdapter(true)
    }

    /**
     * Player state is captured before removeTrack, because removal changes the queue. If the
     * playing track was removed, playback moves on either through playNext or by opening the same
     * index, which now holds the following track.
     */
    override fun onTrackRemoved(position: Int) {
        var position = position
        val playingId = PlaybackController.getCurrentTrack().rowId
        val track = audioAdapter.trackList[position]

        val isPlaying = PlaybackController.isPlaying()
        val currentState = PlaybackController.getPlayerState()
        val lastState = currentState == 1
        val isLastSong = position == PlaybackController.getQueue().size - 1
        PlaybackController.removeTrack(track, false)
        audioAdapter.trackList.remove(track)

        // Removing the final entry closes the dialog and resets the controller instead of leaving
        // an empty list.
        if (audioAdapter.trackList.size == 0) {
            dismiss()
            PlaybackController.reset()
        } else {
            findViewById<BadgeView>(R.id.bv_list_size).setNumber(audioAdapter.trackList.size)
            if (track.rowId == playingId) {
                // A null service counts as lastState 0, since ?: binds tighter than ==.
                if (PlaybackController.service?.lastState ?: 0 == 1) {
                    PlaybackController.playNext(!isPlaying && !lastState)

                    PlanViewUtils.findPlaylistRecyclerView(this).post(ScrollToCurrentRunnable(this, 0))
                } else {
                    // Wraps to the start when the removed track was the last one. With 5 tracks,
                    // removing index 4 leaves size 4, so position becomes 0.
                    if (position == audioAdapter.trackList.size) {
                        position = 0
                    }
                    if (!isPlaying) {
                        PlaybackController.service?.scheduleAction(position)
                    } else {
                        val shouldContinuePlayback = !isPlaying && !lastState
                        // In the wrapped case (position 0 after removing the last track), the
                        // second argument becomes whether repeatMode is 0, and a null service
                        // counts as 0.
                        if (position != 0 || !isLastSong) {
                            PlaybackController.service?.openIndex(
                                position,
                                shouldContinuePlayback
                            )
                        } else {
                            PlaybackController.service?.openIndex(
                                position,
                                shouldContinuePlayback || PlaybackController.service?.repeatMode ?: 0 == 0
                            )
                        }
                    }
                }
            }
            audioAdapter.notifyDataSetChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        val tracks = PlaybackController.service?.let { it.history!! } ?: ArrayList()
        findViewById<BadgeView>(R.id.bv_list_size).setNumber(tracks.size)

        var playlistTitle = PlaybackController.service?.lastKey
        if (playlistTitle == null) {
            playlistTitle = ""
        }
        if (playlistTitle.contains("|")) {
            val strings = playlistTitle.split("\\|".toRegex()).toTypedArray()
            playlistTitle = strings[0]
        }
        findViewById<TextView>(R.id.tv_playlist_title).text = playlistTitle
        audioAdapter.setTrackList(tracks)
        audioAdapter.mediaHelper = this
        val layoutManager: LinearLayoutManager =
            PlanViewUtils.findPlaylistRecyclerView(this).layoutManager as LinearLayoutManager
        layoutManager.scrollToPosition(PlaybackController.getIndexInOriginalQueue())
    }

    override fun show() {
        val contentView: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_song_playlist, null)
        setContentView(contentView)
        PlanViewUtils.findPlaylistRecyclerView(this).adapter = audioAdapter
        super.show()
    }
}
