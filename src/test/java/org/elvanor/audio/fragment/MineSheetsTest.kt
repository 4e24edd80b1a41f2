package org.elvanor.audio.fragment

import org.elvanor.audio.lay
import org.elvanor.audio.freshAudioData
import org.elvanor.audio.myMusic
import org.elvanor.audio.showAudioTab
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.MineDataSource
import org.elvanor.audio.R
import org.elvanor.cag.app.MainActivity
import org.elvanor.home.await
import org.junit.Assert.assertEquals
import org.elvanor.audio.closeOpenedScreens
import org.elvanor.audio.openedScreens
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** "My music": the header counts the downloaded tracks; a new sheet is named and listed; a sheet's "more" popup renames and deletes it. */
@RunWith(AppTestRunner::class)
class MineSheetsTest {

    @After
    fun close() = closeOpenedScreens()

    private lateinit var source: MineDataSource


    /** Opens the audio tab's "my music" page once [ids] are listed. */
    private fun openMyMusic(vararg ids: String): MineFragment {
        val page = myMusic(showAudioTab(Robolectric.buildActivity(MainActivity::class.java).setup().also { openedScreens += it }.get()))
        // The sheets and counts are read on Room's query thread, then posted to the page.
        var waits = 0
        while (page.adapter?.sheets?.map { it.id }?.containsAll(ids.toList()) != true && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        lay(page.view!!.findViewById(R.id.rv_mine_list))
        return page
    }

    private fun freshDatabase() {
        freshAudioData()
        source = AudioRoomProvider.getMineDataSource()
    }

    private fun nameDialog(name: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.et_playlist_name)!!.setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun headerCountsDownloadsAndANewSheetIsListed() {
        freshDatabase()
        AudioDataSource.getInstance().saveTracks(listOf(Track(rowId = "ms-d1", id = "ms-d1", title = "Saved", type = "hymn", downloaded = 2, lan = source.language)))
        val page = openMyMusic()
        val list = page.view!!.findViewById<RecyclerView>(R.id.rv_mine_list)
        var waits = 0
        while (page.adapter!!.offlineCount == 0 && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        lay(list)
        assertEquals("1", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_audio_offline_count).text.toString())

        page.view!!.findViewById<View>(R.id.iv_add).performClick()
        nameDialog("Morning")
        assertEquals(listOf("Morning"), source.getSongSheets().filter { it.title == "Morning" }.map { it.title })
        // the page's list follows the database through its live query, on Room's own threads
        await { page.adapter!!.sheets.any { it.title == "Morning" } }
        assertEquals(true, page.adapter!!.sheets.any { it.title == "Morning" })
    }

    @Test
    fun sheetsMorePopupRenamesAndDeletesIt() {
        freshDatabase()
        source.saveSongSheets((1..2).map { SongSheet(id = "ms-$it", title = "Sheet $it", lan = source.language) })
        val page = openMyMusic("ms-1", "ms-2")
        val list = page.view!!.findViewById<RecyclerView>(R.id.rv_mine_list)
        fun more(item: Int) {
            // Sheet rows follow the header, the edit row and favourites.
            val row = page.adapter!!.sheets.indexOfFirst { it.id == "ms-2" } + 3
            list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.iv_more).performClick()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        }

        more(R.id.tv_rename)
        nameDialog("Night")
        assertEquals("Night", source.getSongSheets().single { it.id == "ms-2" }.title)

        lay(list)
        more(R.id.tv_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("ms-1"), source.getSongSheets().map { it.id }.filter { it.startsWith("ms-") })
    }
}
