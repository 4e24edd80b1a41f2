package org.elvanor.video.player

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonUtils
import com.facebook.appevents.cloudbridge.d_2
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.util.AppUtils
import org.elvanor.startApp
import org.elvanor.video.CustomPlaylistHomeActivity
import org.elvanor.video.CustomPlaylistListActivity
import org.elvanor.video.R
import org.elvanor.video.awaitServer
import org.elvanor.video.db.VideoDb
import org.elvanor.video.rowTitles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The playing video added to a playlist from the player: to watch later, or to a playlist made there; the playlist's screen then lists it. */
@RunWith(AppTestRunner::class)
class AddToPlaylistTest {

    private val app by lazy { startApp() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The player of [videoId] (as a search result opens it), once the stand-in's details show, and its add button tapped: the sheet of playlists. */
    private fun openSheet(videoId: String): androidx.appcompat.app.AppCompatDialog {
        val started = shadowOf(app)
        ListVideoPlayerActivity.lastClickTime = 0L // a tap within 750 ms of an earlier one (another test's) opens nothing
        CommonUtils.openVideoPlayer(videoId)
        val player = Robolectric.buildActivity(SingleVideoPlayerActivity::class.java, started.nextStartedActivity).setup().get()
        val list = d_2.H(player.bottomFragment)!!
        awaitServer { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_add).performClick()
        idle()
        return ShadowDialog.getLatestDialog() as androidx.appcompat.app.AppCompatDialog
    }

    /** Whether the screen of playlist [id], opened from the playlists screen as a user does, lists the video [title]. */
    private fun lists(id: String, title: String): Boolean {
        val home = Robolectric.buildActivity(CustomPlaylistHomeActivity::class.java).setup().get()
        idle()
        val playlists = home.findViewById<RecyclerView>(R.id.rv_custom_playlist)
        awaitServer { (playlists.adapter as? ScreenListAdapter<*>)?.currentList?.any { (it as CustomPlaylist).id == id } == true }
        @Suppress("UNCHECKED_CAST") val shown = playlists.adapter as ScreenListAdapter<CustomPlaylist>
        val position = shown.currentList.indexOfFirst { it.id == id }
        playlists.measure(0, 0); playlists.layout(0, 0, 1000, 20000)
        playlists.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val screen = Robolectric.buildActivity(CustomPlaylistListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.rv_list)
        awaitServer { title in rowTitles(rows) }
        return title in rowTitles(rows)
    }

    @Test
    fun thePlayingVideoGoesToWatchLater() {
        val sheet = openSheet("video000003")
        val playlists = sheet.findViewById<RecyclerView>(R.id.rv_playlist)!!
        playlists.getChildAt(0).performClick() // watch later comes first
        assertTrue(!sheet.isShowing)
        assertTrue(lists("WatchLater_" + AppUtils.getApiLang(), "Light on the mountain"))
    }

    @Test
    fun aPlaylistMadeFromTheSheetHoldsTheVideo() {
        val sheet = openSheet("video000008")
        sheet.findViewById<View>(R.id.iv_create_playlist)!!.performClick()
        val naming = ShadowDialog.getLatestDialog() as AlertDialog
        naming.findViewById<EditText>(R.id.et_playlist_name)!!.setText("Made from the player")
        naming.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val made = VideoDb.getInstance(app).playlistDao().getAllPlaylist(AppUtils.getApiLang()).single { it.playlistName == "Made from the player" }
        assertEquals("video000008", made.videoIds)
        assertTrue(lists(made.id, "Sermon on the harvest"))
    }
}
