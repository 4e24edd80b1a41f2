package org.elvanor.video.db

import android.database.sqlite.SQLiteDatabase
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner
import org.robolectric.RuntimeEnvironment

/** An installed version-2 videos.db opened by the updated app: playlists carry over, recent progress moves to the player's store. */
@RunWith(AppTestRunner::class)
class VideoDbMigrationTest {

    @Test
    fun version2VideoDbUpgradesPlaylistsAndWatchHistory() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        // the process-wide instance of another test would hide the file below
        VideoDb::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val file = app.getDatabasePath("videos.db").apply { parentFile!!.mkdirs(); delete() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE video_playlist (id TEXT, playlist_name TEXT, lan TEXT, video_ids TEXT, status INTEGER, is_watch_later INTEGER)")
            execSQL("INSERT INTO video_playlist VALUES ('old-wl', 'Later', 'en', 'Vimeo_123|abc', 0, 1), ('p1', 'Mine', 'en', 'xyz', 1, 0)")
            execSQL("CREATE TABLE watch_history (video_id TEXT, progress INTEGER)")
            execSQL("INSERT INTO watch_history VALUES ('v1', 93500), ('v2', 12000)")
            version = 2
            close()
        }

        val dao = VideoDb.getInstance(app).playlistDao()
        // The watch-later list takes its language's id; Vimeo ids lose their prefix.
        assertEquals(listOf("WatchLater_en" to "123|abc", "p1" to "xyz"),
            dao.getAllPlaylists().sortedBy { it.id }.map { it.id to it.videoIds })
        assertEquals("93", SPUtils.getInstance("YouTubePlayerView").getString("v1").substringBefore('_'))
        assertEquals("12", SPUtils.getInstance("YouTubePlayerView").getString("v2").substringBefore('_'))
        VideoDb.getInstance(app).openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE name = 'watch_history'").use {
            assertFalse(it.moveToFirst())
        }
    }
}
