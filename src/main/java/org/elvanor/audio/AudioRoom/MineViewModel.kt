/*
 * Exposes four observable values for the language held by the mine repository: the downloaded
 * track count, the download job count, the collected tracks and the count of song-sheet entries.
 * Each query binds that language, or SQL NULL, which matches no rows. Each is wrapped in Room
 * LiveData over the tables it reads, so the joined queries also refresh when Track changes.
 */
package org.elvanor.audio.AudioRoom

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.room.RoomSQLiteQuery
import androidx.lifecycle.LiveData
import com.google.firebase.messaging.d_2
import app.events.AudioRoomProvider

class MineViewModel(application: Application) : AndroidViewModel(application) {

    val trackCount: LiveData<*>
    val downloadJobCount: LiveData<*>
    val collectedTracks: LiveData<*>
    val songSheetTrackCount: LiveData<*>

    init {
        val trackSource = AudioRoomProvider.getMineRepository()
        // !! makes construction throw NullPointerException when the repository has no such DAO;
        // the same holds for each later DAO.
        val trackDao = trackSource.trackDao!!
        val trackQuery = RoomSQLiteQuery.acquire("SELECT Count(*) FROM Track WHERE lan=? and downloaded > 0 and delete_mark != 2", 1)
        val trackLan = trackSource.lan
        if (trackLan == null) {
            trackQuery.bindNull(1)
        } else {
            trackQuery.bindString(1, trackLan)
        }
        trackCount = trackDao.database.invalidationTracker.createLiveData(arrayOf("Track"), TrackQueryCallable2(trackDao, trackQuery, 4))

        val jobSource = AudioRoomProvider.getMineRepository()
        val audioDao = jobSource.audioDao!!
        // The cast reaches database through AudioDaoImpl; any other AudioDao implementation throws
        // ClassCastException here.
        val jobDao = audioDao as AudioDaoImpl
        val jobQuery = RoomSQLiteQuery.acquire("select count(*) from DownloadJob where lan=?", 1)
        val jobLan = jobSource.lan
        if (jobLan == null) {
            jobQuery.bindNull(1)
        } else {
            jobQuery.bindString(1, jobLan)
        }
        downloadJobCount = jobDao.database.invalidationTracker.createLiveData(arrayOf("DownloadJob"), d_2(10, jobDao, jobQuery))

        val collectSource = AudioRoomProvider.getMineRepository()
        val collectTrackDao = collectSource.collectTrackDao!!
        // Although this is a left join, the filter Track.delete_mark = 0 drops CollectTrack rows
        // with no matching Track, because their delete_mark is NULL.
        val collectQuery = RoomSQLiteQuery.acquire("select CollectTrack.* from CollectTrack left join Track on CollectTrack.trackId = Track.row_id where collected = 1 and CollectTrack.lan=? and Track.delete_mark =0", 1)
        val collectLan = collectSource.lan
        if (collectLan == null) {
            collectQuery.bindNull(1)
        } else {
            collectQuery.bindString(1, collectLan)
        }
        collectedTracks = collectTrackDao.database.invalidationTracker.createLiveData(
            arrayOf("CollectTrack", "Track"),
            CollectTrackQueryCallable(collectTrackDao, collectQuery, 0)
        )

        val sheetSource = AudioRoomProvider.getMineRepository()
        val songSheetListDao = sheetSource.songSheetListDao!!
        // Only sheet entries whose track exists and whose status is not 2 are counted.
        val sheetQuery = RoomSQLiteQuery.acquire("select count(*) from SongSheetList inner join Track on SongSheetList.trackId= Track.row_id where status != 2 and SongSheetList.lan =?", 1)
        val sheetLan = sheetSource.lan
        if (sheetLan == null) {
            sheetQuery.bindNull(1)
        } else {
            sheetQuery.bindString(1, sheetLan)
        }
        songSheetTrackCount = songSheetListDao.database.invalidationTracker.createLiveData(
            arrayOf("SongSheetList", "Track"),
            SongSheetListQueryCallable(songSheetListDao, sheetQuery, 0)
        )
    }
}
