/*
 * Room database holding the custom playlist table. It is reached as a process-wide singleton
 * through getInstance, which builds it once under a lock, allows main-thread queries and registers
 * upgrade paths from versions 1 and 2 to version 3. Both migrations share migratePlaylistTable,
 * which rewrites playlist rows and rebuilds the table in its version-3 shape. The 2-to-3 path also
 * copies up to five of the latest watch_history rows into a shared-preferences file before
 * dropping that table.
 */
package org.elvanor.video.db

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.blankj.utilcode.util.SPUtils
import dao.CustomPlaylistDao
import org.elvanor.arch.api.entity.CustomPlaylist
import app.util.CommonUtils

@Database(
    entities = [
        CustomPlaylist::class,
    ],
    version = 3, exportSchema = false
)
abstract class VideoDb : RoomDatabase() {
    abstract fun playlistDao(): CustomPlaylistDao

    /**
     * Another name for playlistDao that returns the same generated DAO.
     */
    fun customPlaylistDao(): CustomPlaylistDao = playlistDao()

    companion object {
        /**
         * The lock object guarding the creation of [instance].
         */
        private val lock = Any()
        // Assigned once by getInstance, and only read or written inside synchronized(lock).
        private var instance: VideoDb? = null

        // Goes straight from version 1 to version 3 by rebuilding the playlist table only, without
        // reading or dropping watch_history.
        private val migration1_3: Migration = object : Migration(1, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.beginTransaction()
                migratePlaylistTable(database)
                database.setTransactionSuccessful()
                database.endTransaction()
            }
        }

        private val migration2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.beginTransaction()
                migratePlaylistTable(database)
                val cursor = database.query("select * from watch_history")
                val draft: SPUtils = SPUtils.getInstance("YouTubePlayerView")
                // Walks from the last row backwards and stops after five rows or on passing the
                // first row. Each value is progress divided by 1000, then "_", then the current
                // time minus 1000 ms per step. For example, progress 65400 at i = 2 stores "65_"
                // followed by (now − 2000), so later rows get larger timestamps.
                val moveToLast = cursor.moveToLast()
                if (moveToLast) {
                    var i = 0
                    while (!cursor.isBeforeFirst) {
                        if (i >= 5) break
                        val videoId =
                            cursor.getString(cursor.getColumnIndex("video_id"))
                        val progress =
                            cursor.getInt(cursor.getColumnIndex("progress")) / 1000
                        draft.put(videoId, progress.toString() + "_" + (System.currentTimeMillis() - i * 1000))
                        i++
                        cursor.moveToPrevious()
                    }
                }
                cursor.close()
                // The table is dropped only after its rows have been copied, inside the same
                // transaction.
                database.execSQL("DROP TABLE watch_history")
                database.setTransactionSuccessful()
                database.endTransaction()
            }
        }

        fun getInstance(context: Context): VideoDb {
            synchronized(lock) {
                if (instance == null) {
                    val appContext = context.applicationContext
                    val builder =
                        CommonUtils.buildRoomDatabase(appContext, VideoDb::class.java, "videos.db")
                    // The DAO calls in the add-to dialog code read and insert on whatever thread
                    // calls them, including the UI thread.
                    builder.allowMainThreadQueries()
                    builder.addMigrations(migration1_3)
                    builder.addMigrations(migration2_3)
                    instance = builder.build()
                }
                // The non-null assertion holds because the field was assigned just above while the
                // same lock was held.
                return instance!!
            }
        }

        private fun migratePlaylistTable(database: SupportSQLiteDatabase) {
            // First strips "Vimeo_" from the stored video id strings. Then it sets every
            // watch-later row's id to "WatchLater_" plus its language, the form that
            // changeLiveAllCustomPlaylist looks for.
            database.execSQL("UPDATE video_playlist SET video_ids = replace(video_ids, 'Vimeo_', '')  WHERE video_ids like '%Vimeo_%';")
            database.execSQL("UPDATE video_playlist SET id = \"WatchLater_\" || lan WHERE is_watch_later = 1;")
            // Renaming, creating and copying rebuilds the table with only the five version-3
            // columns. If the copy throws, the error is printed and video_playlist_old is not
            // dropped.
            database.execSQL("ALTER TABLE video_playlist RENAME TO video_playlist_old")
            database.execSQL("CREATE TABLE IF NOT EXISTS `video_playlist` (`id` TEXT NOT NULL, `playlist_name` TEXT NOT NULL, `lan` TEXT NOT NULL, `video_ids` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            try {
                database.execSQL("INSERT INTO video_playlist (id,playlist_name,lan,video_ids,status) SELECT id,playlist_name,lan,video_ids,status FROM video_playlist_old;")
                database.execSQL("DROP TABLE video_playlist_old")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
