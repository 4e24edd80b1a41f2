package org.elvanor.cag.app

import android.database.sqlite.SQLiteDatabase
import app.events.AudioRoomProvider
import org.elvanor.AppTestRunner
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.MineDataSource
import org.elvanor.audio.SongHelper.AudioUpdateUtil
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The first start after an update from the old version: its audio.db's song sheets move over, the old file goes and the waiting dialog closes. */
@RunWith(AppTestRunner::class)
class OldAudioDataUpgradeTest {

    @Test
    fun oldSongSheetsMoveOverAndTheDialogCloses() {
        val app = startApp()
        AudioDataBase.INSTANCE = null
        MineDataSource.instance = null
        AudioDataSource.instance = null
        AudioUpdateUtil.instance = null
        val old = app.getDatabasePath("audio.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(old, null).use {
            it.execSQL("CREATE TABLE song_sheets (id TEXT, sheetName TEXT, orderNumber INTEGER, lan TEXT, status INTEGER)")
            it.execSQL("INSERT INTO song_sheets VALUES ('up-s1', 'Old sheet', 1, ?, 0)", arrayOf(AudioDataSource.getInstance().language))
        }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The upgrade runs on a background thread; its end is posted to the main thread.
        var waits = 0
        while (main.updateDialog!!.isShowing && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }

        assertFalse(main.updateDialog!!.isShowing)
        assertFalse(old.exists())
        assertEquals(listOf("Old sheet"), AudioRoomProvider.getMineDataSource().getSongSheets().filter { it.id == "up-s1" }.map { it.title })
    }
}
