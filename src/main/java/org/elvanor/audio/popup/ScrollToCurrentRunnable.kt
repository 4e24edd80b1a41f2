/*
 * Scrolls a playlist's list to the item that is currently playing. Type 0 treats target as an
 * AudioPlaylistDialog and finds its RecyclerView through PlanViewUtils. Any other type uses the
 * recyclerView field of an AudioPlaylistPopup, which must be set or the !! throws. Both paths
 * require a LinearLayoutManager. They take the position from PlaybackController's index in the
 * original queue.
 */
package org.elvanor.audio.popup

import androidx.recyclerview.widget.LinearLayoutManager
import media.MediaHelper
import app.music.PlaybackController
import org.elvanor.plan.PlanViewUtils

class ScrollToCurrentRunnable(val target: MediaHelper, val type: Int) : Runnable {
    override fun run() {
        var linearLayoutManager: LinearLayoutManager
        when (this.type) {
            0 -> {
                val playlistDialog = this.target as AudioPlaylistDialog
                val recyclerView = PlanViewUtils.findPlaylistRecyclerView(playlistDialog)
                linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val musicService = PlaybackController.musicService
                linearLayoutManager.scrollToPosition(PlaybackController.getIndexInOriginalQueue())
            }
            else -> {
                val playlistPopup = this.target as AudioPlaylistPopup
                val recyclerView2 = playlistPopup.recyclerView
                linearLayoutManager = recyclerView2!!.layoutManager as LinearLayoutManager
                val musicService2 = PlaybackController.musicService
                linearLayoutManager.scrollToPosition(PlaybackController.getIndexInOriginalQueue())
            }
        }
    }
}
