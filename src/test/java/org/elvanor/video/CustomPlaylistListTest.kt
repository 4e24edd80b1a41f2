package org.elvanor.video

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ViewSwitcher
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.listeners.SwitchClickListener
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.startApp
import org.elvanor.video.db.VideoDb
import org.elvanor.video.player.CustomListVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** A custom playlist's videos (CustomPlaylistListActivity): played, removed one by one, or selected and deleted. */
@RunWith(AppTestRunner::class)
class CustomPlaylistListTest {

    private val app by lazy { startApp() }
    private val dao by lazy { VideoDb.getInstance(app).playlistDao() }

    private lateinit var controller: ActivityController<CustomPlaylistListActivity>

    /** The playlist's screen as a tap on its row in the playlists screen opens it. */
    private fun open(id: String, videoIds: String): CustomPlaylistListActivity {
        dao.insert(CustomPlaylist(id, "Mine", "en", videoIds, 0))
        SwitchClickListener(dao.find(id)!!, 29).onClick(View(app))
        controller = Robolectric.buildActivity(CustomPlaylistListActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    private fun CustomPlaylistListActivity.row(i: Int) = findViewById<RecyclerView>(R.id.rv_list).getChildAt(i)

    @Test
    fun aTappedVideoPlaysWithTheWholePlaylist() {
        val screen = open("h5-play", "h5p1|h5p2|h5p3")
        screen.row(1).findViewById<View>(R.id.rl_container).performClick()
        val player = shadowOf(app).nextStartedActivity
        assertEquals(CustomListVideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals("h5p2", player.getStringExtra("videoId"))
        assertEquals(listOf("h5p1", "h5p2", "h5p3"), player.getStringArrayListExtra("videoIds"))
    }

    @Test
    fun aRowsDeleteRemovesItsVideoFromThePlaylist() {
        val screen = open("h5-one", "h5o1|h5o2|h5o3")
        screen.row(1).findViewById<View>(R.id.tv_delete).performClick()
        assertEquals("h5o1|h5o3", dao.find("h5-one")!!.videoIds)
        // the synced playlist is changed: the next sync sends it
        assertTrue(dao.getUnSyncedPlaylists().any { it.id == "h5-one" })
        // the stored playlist is what the screen shows again on its return
        controller.pause().resume()
        assertEquals(2, screen.adapter!!.itemCount)
    }

    @Test
    fun selectedVideosAreDeletedOnceConfirmed() {
        val screen = open("h5-all", "h5a1|h5a2")
        val toolbar = screen.findViewById<ViewSwitcher>(R.id.vs_toolbar)
        val delete = screen.findViewById<View>(R.id.tv_delete)
        screen.findViewById<View>(R.id.iv_multi_select).performClick()
        screen.findViewById<View>(R.id.cb_select_all).performClick()
        assertEquals(1, toolbar.displayedChild)
        // the screen's delete button (not a row's) shows, enabled by the selection
        assertEquals(View.VISIBLE to true, delete.visibility to delete.isEnabled)

        delete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("" to 1, dao.find("h5-all")!!.let { it.videoIds to it.status })
        // the emptied list leaves select mode once: the normal toolbar is back
        assertEquals(0, toolbar.displayedChild)
        assertEquals(View.GONE, delete.visibility)
    }
}
