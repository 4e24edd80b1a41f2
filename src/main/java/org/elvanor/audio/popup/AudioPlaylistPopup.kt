/*
 * Shows the same playlist as a popup window anchored to a view. b() inflates the playlist layout
 * and stores its title, badge, list and root views through initView. The init block then sets
 * gravity, background, badge count, title and adapter, and reads the list's layout manager. w()
 * adjusts placement for the anchor and scrolls to the current track. onTrackRemoved keeps the
 * queue and player in step when the adapter reports a removal.
 */
package org.elvanor.audio.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.BadgeView
import com.blankj.utilcode.util.ActivityUtils
import media.MediaHelper
import org.elvanor.audio.Adapter.AudioDetailAdapter
import org.elvanor.audio.AudioPlayerActivity
import org.elvanor.audio.R
import app.music.PlaybackController
import org.elvanor.audio.popup.AudioPopupWindow

class AudioPlaylistPopup(context: Context, width: Int, height: Int) :
    AudioPopupWindow(width, height, context), MediaHelper {
    val audioAdapter: AudioDetailAdapter by lazy {
        AudioDetailAdapter(true)
    }
    var titleView: TextView? = null
    var badgeView: BadgeView? = null
    /**
     * Set once at the end of init from the list's layout manager. It stays null if no list view
     * was found, and w() then skips scrolling.
     */
    val layoutManager: LinearLayoutManager?
    var recyclerView: RecyclerView? = null
    var rootView: View? = null

    override fun b(): View {
        val contentView: View =
            LayoutInflater.from(e_2).inflate(R.layout.dialog_song_playlist, null)
        initView(contentView)
        return contentView
    }

    /**
     * Uses the same removal rules as AudioPlaylistDialog.onTrackRemoved. The differences are that
     * it updates the cached badge view, calls k() when the list empties, and posts
     * ScrollToCurrentRunnable with 1 instead of 0.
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

        if (audioAdapter.trackList.size == 0) {
            k()
            PlaybackController.reset()
        } else {
            badgeView?.setNumber(audioAdapter.trackList.size)
            if (track.rowId == playingId) {
                if (PlaybackController.service?.lastState ?: 0 == 1) {
                    PlaybackController.playNext(!isPlaying && !lastState)

                    // recyclerView!! relies on initView having run, which happens inside b().
                    recyclerView!!.post(ScrollToCurrentRunnable(this, 1))
                } else {
                    if (position == audioAdapter.trackList.size) {
                        position = 0
                    }
                    if (!isPlaying) {
                        PlaybackController.service?.scheduleAction(position)
                    } else {
                        val shouldContinuePlayback = !isPlaying && !lastState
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

    private fun initView(contentView: View) {
        titleView = contentView.findViewById(R.id.tv_playlist_title)
        badgeView = contentView.findViewById(R.id.bv_list_size)
        recyclerView = contentView.findViewById(R.id.rv_playlist)
        rootView = contentView.findViewById(R.id.root)
    }

    override fun w(anchor: View?) {
        if (anchor == null) {
            return
        }
        // Outside AudioPlayerActivity, d.D takes the anchor's width, negated in right-to-left
        // layouts. For example, a 300 px anchor gives -300 in RTL.
        val targetWidth = anchor.width
        val isRtl: Boolean = anchor.layoutDirection == View.LAYOUT_DIRECTION_RTL
        if (ActivityUtils.getTopActivity() !is AudioPlayerActivity) {
            d.D = if (isRtl) -targetWidth else targetWidth
        }
        super.w(anchor)

        // Runs after super.w and scrolls to the current track's index in the original queue.
        layoutManager?.scrollToPosition(PlaybackController.getIndexInOriginalQueue())
    }

    init {
        // Centred inside AudioPlayerActivity and start-aligned elsewhere, always combined with
        // top.
        val index = if (ActivityUtils.getTopActivity() is AudioPlayerActivity) Gravity.CENTER else Gravity.START
        d.C = index or Gravity.TOP
        d.l(256, true)
        d.H = null
        // Falls back to an empty list when there is no service. A service's history is read with
        // !!.
        val tracks = PlaybackController.service?.let { it.history!! } ?: ArrayList()
        rootView?.let {
            it.background = it.resources?.getDrawable(R.drawable.bg_popup_b16)
        }

        badgeView?.setNumber(tracks.size)

        var playlistTitle = PlaybackController.service?.lastKey
        if (playlistTitle == null) {
            playlistTitle = ""
        }
        // Only the text before the first | is used as the title, so "Mix|42" becomes "Mix". A null
        // lastKey shows an empty title.
        if (playlistTitle.contains("|")) {
            val strings = playlistTitle.split("\\|".toRegex()).toTypedArray()
            playlistTitle = strings[0]
        }
        titleView?.text = playlistTitle
        recyclerView?.adapter = audioAdapter
        audioAdapter.setTrackList(tracks)
        audioAdapter.mediaHelper = this
        layoutManager = recyclerView?.layoutManager as LinearLayoutManager?
    }
}
