/*
 * Builds five observable Album lists for the language held by AudioDataSource, one list per
 * category. Each list excludes rows with a non-zero deleteMark and is sorted by orderNumber,
 * ascending except for the sermon list, which is descending. Every block follows the same steps:
 * fetch the data source, bind its language into a one-placeholder query, and wrap the query in
 * Room LiveData over the Album table. The list is then read again whenever that table changes. The
 * language is read once, during construction, so a later change to it does not alter these
 * queries.
 */
package org.elvanor.audio.AudioRoom

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.room.RoomSQLiteQuery
import androidx.lifecycle.LiveData
import org.elvanor.audio.AudioRoom.AudioDataSource

class AlbumViewModel(application: Application) : AndroidViewModel(application) {

    val hymns: LiveData<*>
    val hymnAlbums: LiveData<*>
    val dailyGodWordAlbums: LiveData<*>
    val readingAlbums: LiveData<*>
    val sermonAlbums: LiveData<*>

    init {
        val hymnsRepository = AudioDataSource.getInstance()
        val hymnsDao = hymnsRepository.albumDao
        val hymnsData = if (hymnsDao != null) {
            val query = RoomSQLiteQuery.acquire("SELECT * FROM Album WHERE category = 'hymns' AND lan=? and deleteMark = 0 ORDER BY orderNumber", 1)
            val lan = hymnsRepository.lan
            // A null language is bound as SQL NULL, and lan = NULL is never true in SQL, so the
            // hymns list then stays empty.
            if (lan == null) {
                query.bindNull(1)
            } else {
                query.bindString(1, lan)
            }
            // Registering the table name "Album" makes Room invalidate and re-run the query on any
            // write to Album; the query runs only while the LiveData is observed.
            hymnsDao.database.invalidationTracker.createLiveData(arrayOf("Album"), AlbumQueryTask(hymnsDao, query, 0))
        } else {
            null
        }
        // With no albumDao the branch yields null and !! throws NullPointerException, so
        // construction fails here and the later blocks never run.
        hymns = hymnsData!!

        val hymnAlbumsRepository = AudioDataSource.getInstance()
        val hymnAlbumsDao = hymnAlbumsRepository.albumDao
        val hymnAlbumsData = if (hymnAlbumsDao != null) {
            val query = RoomSQLiteQuery.acquire("SELECT * FROM Album WHERE category = 'hymnAlbum' AND lan=? and deleteMark = 0 ORDER BY orderNumber", 1)
            val lan = hymnAlbumsRepository.lan
            if (lan == null) {
                query.bindNull(1)
            } else {
                query.bindString(1, lan)
            }
            hymnAlbumsDao.database.invalidationTracker.createLiveData(arrayOf("Album"), AlbumQueryTask(hymnAlbumsDao, query, 1))
        } else {
            null
        }
        hymnAlbums = hymnAlbumsData!!

        val dailyGodWordRepository = AudioDataSource.getInstance()
        val dailyGodWordDao = dailyGodWordRepository.albumDao
        val dailyGodWordData = if (dailyGodWordDao != null) {
            val query = RoomSQLiteQuery.acquire("SELECT * FROM Album WHERE category = 'dailyGodWord' AND lan=? and deleteMark = 0 ORDER BY orderNumber", 1)
            val lan = dailyGodWordRepository.lan
            if (lan == null) {
                query.bindNull(1)
            } else {
                query.bindString(1, lan)
            }
            dailyGodWordDao.database.invalidationTracker.createLiveData(arrayOf("Album"), AlbumQueryTask(dailyGodWordDao, query, 4))
        } else {
            null
        }
        dailyGodWordAlbums = dailyGodWordData!!

        val readingRepository = AudioDataSource.getInstance()
        val readingDao = readingRepository.albumDao
        val readingData = if (readingDao != null) {
            val query = RoomSQLiteQuery.acquire("SELECT * FROM Album WHERE category = 'reading' AND lan=? and deleteMark = 0 ORDER BY orderNumber", 1)
            val lan = readingRepository.lan
            if (lan == null) {
                query.bindNull(1)
            } else {
                query.bindString(1, lan)
            }
            readingDao.database.invalidationTracker.createLiveData(arrayOf("Album"), AlbumQueryTask(readingDao, query, 2))
        } else {
            null
        }
        readingAlbums = readingData!!

        val sermonRepository = AudioDataSource.getInstance()
        val sermonDao = sermonRepository.albumDao
        val sermonData = if (sermonDao != null) {
            // Only the sermon query sorts descending, so the highest orderNumber comes first.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM Album WHERE category = 'sermon' AND lan=? and deleteMark = 0 ORDER BY orderNumber DESC", 1)
            val lan = sermonRepository.lan
            if (lan == null) {
                query.bindNull(1)
            } else {
                query.bindString(1, lan)
            }
            sermonDao.database.invalidationTracker.createLiveData(arrayOf("Album"), AlbumQueryTask(sermonDao, query, 3))
        } else {
            null
        }
        sermonAlbums = sermonData!!
    }
}
