package org.elvanor.video

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.elvanor.video.db.VideoDb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The video tab's playlists screen (CustomPlaylistHomeActivity): a playlist made, renamed and deleted (it then leaves the list). */
@RunWith(AppTestRunner::class)
class CustomPlaylistHomeTest {

    private val app by lazy { startApp() }
    private val dao by lazy { VideoDb.getInstance(app).playlistDao() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Types [name] into the name dialog just opened and confirms it. */
    private fun enterName(name: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.et_playlist_name)!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Picks item [index] (rename, delete) of the menu that the row of playlist [id] opens. */
    private fun CustomPlaylistHomeActivity.menuOf(id: String, index: Int) {
        val list = findViewById<RecyclerView>(R.id.rv_custom_playlist)
        // the list comes from the database's live query, on Room's own threads
        awaitServer { (list.adapter as? ScreenListAdapter<CustomPlaylist>)?.currentList?.any { it.id == id } == true }
        val position = (list.adapter as ScreenListAdapter<CustomPlaylist>).currentList.indexOfFirst { it.id == id }
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_video_menu).performClick()
        val items = shadowOf(app).latestPopupWindow.contentView as ViewGroup
        (0 until items.childCount).map(items::getChildAt).filterIsInstance<TextView>()[index].performClick()
        idle()
    }

    @Test
    fun aNewPlaylistIsMadeForTheLanguage() {
        val screen = Robolectric.buildActivity(CustomPlaylistHomeActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.iv_create_playlist).performClick()
        enterName("  H5 new  ")
        val made = dao.getAllPlaylist(AppUtils.getApiLang()).single { it.playlistName == "H5 new" }
        assertEquals("" to 3, made.videoIds to made.status)
    }

    @Test
    fun aPlaylistIsRenamedAndDeletedFromItsMenu() {
        UserContext.logout() // signed out, whatever an earlier test left: a signed-in user's delete is kept for the sync
        dao.insert(CustomPlaylist("h5-home", "Old", AppUtils.getApiLang(), "x1", 0))
        val screen = Robolectric.buildActivity(CustomPlaylistHomeActivity::class.java).setup().get()
        idle()
        screen.menuOf("h5-home", 0)
        enterName("Renamed")
        assertEquals("Renamed" to 1, dao.find("h5-home")!!.let { it.playlistName to it.status })

        screen.menuOf("h5-home", 1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(dao.find("h5-home")) // never synced by a signed-in user: removed outright
        // and the list hears of it
        val rows = screen.findViewById<RecyclerView>(R.id.rv_custom_playlist).adapter as ScreenListAdapter<CustomPlaylist>
        var waits = 0
        while (rows.currentList.any { it.id == "h5-home" } && waits++ < 250) { Thread.sleep(20); idle() }
        assertNull(rows.currentList.find { it.id == "h5-home" })
    }
}
