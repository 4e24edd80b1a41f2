package repository

import org.elvanor.arch.api.entity.CollectTrack
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.api.entity.SongSheetList
import app.events.AudioRoomProvider
import org.elvanor.audio.AudioRoom.MineDataSource

/**
 * Writes the user's song sheets and collected tracks, as moved over from the old audio
 * database, into the current one.
 */
object AudioSyncRepository {
    @JvmStatic
    fun getInstance(): AudioSyncRepository = this

    private val source: MineDataSource
        get() = AudioRoomProvider.getMineDataSource()

    fun replaceSongSheets(sheets: List<SongSheet>) = source.saveSongSheets(sheets)

    fun replaceSongSheetsList(lists: ArrayList<SongSheetList>) = source.saveSongSheetLists(lists)

    fun insertCollectTracks(tracks: ArrayList<CollectTrack>) = source.saveCollectTracks(tracks)
}
