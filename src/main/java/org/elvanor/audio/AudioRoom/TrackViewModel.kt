/*
 * Builds live views of the Track table through the repository's trackDao. Each instance exposes
 * the repository's track list as is, while the static lookup returns a live query for a single
 * row_id that Room re-runs when Track changes.
 */
package org.elvanor.audio.AudioRoom

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.room.RoomSQLiteQuery
import androidx.lifecycle.LiveData
import org.elvanor.audio.AudioRoom.AudioDataSource

class TrackViewModel(application: Application) : AndroidViewModel(application) {
    val trackList: LiveData<*>

    companion object {
        @JvmStatic
        fun getTrackByRowId(rowId: String): LiveData<*> {
            val trackDao = AudioDataSource.getInstance().trackDao
            val data = if (trackDao != null) {
                val query = RoomSQLiteQuery.acquire("select * from Track where row_id=?", 1)
                query.bindString(1, rowId)
                // Only Track is watched, so changes to other tables never refresh this lookup.
                trackDao.database.invalidationTracker.createLiveData(arrayOf("Track"), TrackQueryCallable2(trackDao, query, 3))
            } else {
                null
            }
            // `!!` throws when the locator has no trackDao.
            return data!!
        }
    }

    init {
        // The list comes as is from the repository.
        trackList = AudioDataSource.getInstance().getTrackList()
    }
}
