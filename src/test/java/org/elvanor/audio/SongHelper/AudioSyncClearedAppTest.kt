package org.elvanor.audio.SongHelper

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import com.blankj.utilcode.util.ThreadUtils
import li.AppRestarter
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.User
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.findTrackByRowId
import org.elvanor.audio.AudioSheetListActivity
import org.elvanor.audio.R
import org.elvanor.audio.closeOpenedScreens
import org.elvanor.audio.openAlbum
import org.elvanor.audio.openAudioTab
import org.elvanor.audio.myMusic
import org.elvanor.audio.openedScreens
import org.elvanor.audio.rowAt
import org.elvanor.awaitToastText
import org.elvanor.more.SettingsActivity
import org.elvanor.more.db.UserContext
import org.elvanor.more.db.UserRepository
import org.elvanor.more.user.EmailLoginActivity
import org.elvanor.plan.PlanViewUtils
import org.elvanor.plan.awaitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** A signed-in user's favourite and song sheet, sent to the stand-in as the audio tab is left, come back after settings' "clear app data" once the user signs in again on the audio tab. */
@RunWith(AppTestRunner::class)
class AudioSyncClearedAppTest {

    @After
    fun close() {
        closeOpenedScreens()
        UserContext.currentUser = User()
    }

    /** The stored account signed in as the e-mail log-in ends (its answer is sealed with a key that exists nowhere: the user it stores, then what follows), sync allowed. */
    private fun signIn() {
        val login = Robolectric.buildActivity(EmailLoginActivity::class.java).setup().also { openedScreens += it }.get()
        UserContext.saveUser(User(userId = "s13-audio@example.org", status = 1, accountType = 0))
        UserRepository.allowSync = true
        login.userHelper.repository.callback!!.invoke(1)
    }

    @Test
    fun aFavouriteAndASheetComeBackAfterClearingTheAppData() {
        StandInServer.kept.remove("audio.sync") // this machine's user's store starts empty
        AudioSync.lastSyncTime = -1L
        var home = openAudioTab()
        signIn()
        // the readings row's first album: its first track collected, its second put in a new sheet, from the rows' "more" menus
        val list = openAlbum(home, 4, 0).findViewById<RecyclerView>(R.id.rv_list)
        fun menu(row: Int) = PlanViewUtils.findThreeDotIcon(rowAt(list, row)).performClick().let { Thread.sleep(100); ShadowLooper.idleMainLooper(); ShadowDialog.getLatestDialog() }
        menu(0).findViewById<View>(R.id.ll_audio_detail_collect).performClick()
        menu(1).findViewById<View>(R.id.tv_audio_add_to).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_create_playlist).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).run {
            findViewById<EditText>(R.id.et_playlist_name)!!.setText("S13 evening")
            getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        val mine = AudioRoomProvider.getMineDataSource()
        assertEquals(1, mine.getCollectTracksNeedSync().size)

        // leaving the audio tab sends them
        val main = home.requireActivity()
        AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_home
        assertTrue(awaitUntil { mine.getCollectTracksNeedSync().isEmpty() && mine.getUnsyncedSongSheetLists().isEmpty() })

        // settings' "clear app data"; the restart it posts ends the process, so it is taken off
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().also { openedScreens += it }.get()
        settings.findViewById<View>(org.elvanor.more.R.id.tv_clear_app_data).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitToastText()
        assertTrue(awaitUntil { ThreadUtils.getMainHandler().hasCallbacks(AppRestarter.instance) })
        ThreadUtils.getMainHandler().removeCallbacks(AppRestarter.instance)
        assertEquals(0, mine.getCollectedTracks().size)
        assertTrue(mine.getSongSheets().none { it.title == "S13 evening" })

        // the app started again (a new process: no sync yet), the audio tab open, the user signs in
        closeOpenedScreens()
        AudioSync.lastSyncTime = -1L
        home = openAudioTab()
        signIn()
        val back = AudioRoomProvider.getMineDataSource()
        assertTrue(awaitUntil { back.getCollectedTracks().isNotEmpty() && back.getSongSheets().any { it.title == "S13 evening" } })

        // "my music" counts the favourite and lists the sheet, whose screen lists its track
        val page = myMusic(home)
        assertTrue(awaitUntil { page.adapter?.favoriteCount == 1 && page.adapter!!.sheets.any { it.title == "S13 evening" } })
        val row = page.adapter!!.sheets.indexOfFirst { it.title == "S13 evening" } + 3
        rowAt(page.view!!.findViewById(R.id.rv_mine_list), row).itemView.performClick()
        val sheet = Robolectric.buildActivity(AudioSheetListActivity::class.java, shadowOf(home.requireActivity()).nextStartedActivity).setup().also { openedScreens += it }.get()
        assertTrue(awaitUntil { sheet.tracks.isNotEmpty() })
        assertEquals(listOf("Waiting for the harvest"), sheet.tracks.map { it.title })
        val favourite = back.getCollectedTracks().single().trackId
        assertEquals("Patience in small things", AudioDataSource.getInstance().trackDao!!.findTrackByRowId(favourite)!!.title)
    }
}
