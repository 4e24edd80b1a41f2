/*
 * Serves the data for the "mine" audio screen: recent plays, collected tracks, song sheets with
 * their track entries, and offline categories, all read and written through DAOs filtered by the
 * current language. The DAOs are public fields that are set from outside before use. Most writes
 * also set sync or delete flags, which the unsynced and need-sync queries later read back. Short
 * aliases near the end expose the same operations under the names the player, the mine screen and
 * sync code call. Song sheet reordering writes only after sortPending has been set.
 */
package org.elvanor.audio.AudioRoom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.elvanor.arch.api.entity.AudioOfflineCategory
import org.elvanor.arch.api.entity.RecentPlayTrack
import org.elvanor.arch.api.entity.CollectTrack
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.api.entity.SongSheetList
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import kotlin.math.max
import androidx.lifecycle.LiveData

/**
 * Methods that call a DAO through ?. do nothing while that DAO is null. Those that use !! or an
 * unchecked cast throw instead.
 */
class MineDataSource {
    @JvmField
    var collectTrackDao: MediaEventRelay? = null

    @JvmField
    var songSheetDao: SongSheetDao? = null

    @JvmField
    var songSheetListDao: SongSheetDao2? = null

    @JvmField
    var trackSyncDao: AudioDao? = null

    @JvmField
    var recentPlayDao: RecentPlayDao? = null

    @JvmField
    var trackDao: TrackDao? = null

    @JvmField
    var albumDao: AlbumDao? = null

    @JvmField
    var language: String = ""

    @JvmField
    var sortPending = false

    fun insertRecentPlay(track: Track?) {
        val islamic = AppUtils.isSermonHidden()
        // Sermons are not recorded as recent plays when they are hidden
        if (track != null && (!islamic || track.type != "sermon")) {
            // A recent play is recorded only when the track's rowId exists in the track table. The
            // row found is not used; the fields of the passed track are written instead.
            trackDao?.findTrackByRowId(track.rowId)?.let {
                insetNewRecentPlay(track, islamic)
            }
        }
    }

    fun updateTrackSync(track: Track) {
        // Both calls key on the row id: the sheet entries of the track and its collect row get
        // flagged for the next sync.
        songSheetListDao?.updateSyncStatus(track.rowId)
        collectTrackDao?.setNeedSync(listOf(track.rowId))
    }

    fun isCollected(trackId: String): Boolean {
        var collected: Int = 0
        collectTrackDao?.getCollected(trackId)?.let {
            collected = it
        }
        // A null DAO or null result counts as not collected, and so does any value other than
        // exactly 1.
        return collected == 1
    }

    fun createSongSheetList(sheetId: String, track: Track): SongSheetList {
        val type = track.type
        // The row id is sheetId_trackId, e.g. sheet "s1" and track "t9" give "s1_t9", so re-adding
        // a track to the same sheet reuses that id. Types "shxg" and "jlsg" are stored as "hymn".
        return SongSheetList("${sheetId}_${track.id}",
                sheetId, track.rowId, if (type == "shxg" || type == "jlsg") "hymn" else type, track.albumId, track.id, System.currentTimeMillis(), lan = language)
    }

    fun getSheetTrackCount(id: String): Int {
        var count = 0
        songSheetListDao?.findTrackCountInSheet(id)?.let {
            count = it
        }
        return count
    }

    fun getSongSheets(): ArrayList<SongSheet> {
        // Throws when songSheetDao is null or the DAO returns something other than an ArrayList,
        // because the cast fails.
        return songSheetDao?.findSongSheetsByLan(language) as ArrayList<SongSheet>
    }

    fun getRecentPlayCount(): Int {
        // The count query is chosen by the same sermon setting that insertRecentPlay uses. The !!
        // throws if recentPlayDao is null.
        return if (AppUtils.isSermonHidden()) {
            recentPlayDao?.countRecentPlayTracks(language)
        } else {
            recentPlayDao?.countRecentPlayTracksAll(language)
        }!!
    }

    fun clearSongSheets(isSheet: Boolean) {
        if (isSheet) {
            // isSheet removes sheets matching this pattern. Otherwise the sheets are kept, but
            // their tracks are detached and their status is reset.
            songSheetDao?.deleteAll("%default_sheet%")
        } else {
            songSheetDao?.detachTracksFromSongSheets()
            songSheetDao?.resetStatus()
        }
    }

    fun clearSongSheetLists(isSheet: Boolean) {
        if (isSheet) {
            songSheetListDao?.deleteAll()
        } else {
            songSheetListDao?.deleteTracks()
            songSheetListDao?.resetStatus()
        }
    }

    fun removeTracksFromSheet(sheetId: String, tracks: List<Track>) {
        // Each row id gets three calls in this order: delete, mark deleted, mark deleted as
        // synced. An empty list never reaches the !!, so a null DAO only throws when there is at
        // least one track.
        tracks.map { it.rowId }.forEach { trackRowId ->
            val dao = songSheetListDao!!
            dao.deleteByTrack(sheetId, trackRowId)
            dao.markDelete(sheetId, trackRowId)
            dao.markDeleteSynced(sheetId, trackRowId)
        }
    }

    fun deleteTracks(tracks: List<Track>, isOldSystem: Boolean) {
        tracks.forEach {
            updateTrackSync(it)
            // The old system always drops the recent play. Otherwise tracks with downloaded 2 or 3
            // keep it: downloaded 1 deletes the play, downloaded 2 keeps it.
            if (isOldSystem) {
                deleteRecentPlayTrack(it.rowId)
            } else if (!(it.downloaded == 2 || it.downloaded == 3)) {
                deleteRecentPlayTrack(it.rowId)
            }
        }
    }

    fun deleteRecentPlayTrack(trackRowId: String) {
        recentPlayDao?.deleteRecentPlay(trackRowId)
    }

    fun deleteRecentPlayTracks(tracks: List<Track>) {
        // All row ids go to the DAO in a single batch call.
        tracks.map { it.rowId }.also { rowIds ->
            recentPlayDao?.deleteRecentPlays(rowIds)
        }
    }

    private fun insetNewRecentPlay(track: Track, isElvaNor: Boolean) {
        // The place is read here, on the player's (main) thread; the insert runs on the IO dispatcher, so this returns before the row is written.
        val place = genRecentPlayTimestamp(track, isElvaNor)
        GlobalScope.launch(Dispatchers.IO) {
            // The played-at time is taken inside the coroutine, so it is the moment of insertion.
            // GlobalScope keeps the job running regardless of the caller's lifecycle.
            val recentPlayTrack = RecentPlayTrack(track.rowId, track.id, track.albumId,
                    track.type, System.currentTimeMillis(), language, place)
            recentPlayDao?.insertRecentPlayTrack(recentPlayTrack)
        }
    }


    /**
     * When isElvaNor is true and the type is not Audio.Type.类型_诗歌, the value is a chapter
     * number or an offset from the start time. Otherwise it is genHymnTimestamp as is.
     */
    private fun genRecentPlayTimestamp(track: Track, isElvaNor: Boolean): Long {
        if (isElvaNor && track.type != Audio.Type.类型_诗歌) {
            return if ((track.type == Audio.Type.类型_赞美诗 || track.type == Audio.Type.类型_赞美诗小组)) {
                // Hymn types store a chapter derived from track.id, which must be non-null.
                BaseAudioBusinessUtil.genChapter(track.id!!).toLong()
            } else {
                val time = if (track.startTime != null) track.startTime else 0
                // The offset is taken from startTime, which counts as 0 when null. A negative
                // result is clamped to 0, e.g. 30 - 45 gives 0.
                val chapter = (AppDatabaseUtil.getInstance().genHymnTimestamp(track) - time!!).toLong()
                max(chapter, 0L)
            }
        }
        return AppDatabaseUtil.getInstance().genHymnTimestamp(track).toLong()
    }


    fun reorderSongSheets(songSheet: List<SongSheet>) {
        if (!sortPending) return
        var i = 0
        for (sheet in songSheet) {
            // The list position becomes orderNumber, and only the sheets that moved get status 1.
            // Orders [0,2,1] become [0,1,2], with the last two flagged, yet all sheets are
            // written.
            if (sheet.orderNumber != i) {
                sheet.orderNumber = i
                sheet.status = 1
            }
            i++
        }
        songSheetDao?.updateAllSheet(songSheet)
        sortPending = false
    }

    val unsyncedSongSheets: ArrayList<SongSheet>
        get() = songSheetDao!!.findUnsyncedSheets() as ArrayList<SongSheet>

    fun saveSongSheets(data: List<SongSheet>) {
        songSheetDao?.insertAll(data)
    }

    fun saveSongSheetLists(data: ArrayList<SongSheetList>) {
        // An empty list skips the DAO. saveSongSheets makes no such check.
        if (data.isEmpty()) return
        songSheetListDao?.insertAll(data)
    }

    fun getCollectedTracks(): ArrayList<CollectTrack> {
        return collectTrackDao!!.findCollectedTracks(language)
    }

    fun getOfflineCategories(trackType: String?): ArrayList<AudioOfflineCategory> {

        val categories = ArrayList<AudioOfflineCategory>()

        val categoriesFromDb = trackDao!!.findOfflineCategoriesByType(trackType, language)

        if (categoriesFromDb.isEmpty()) {

            return ArrayList()
        }
        for (category in categoriesFromDb) {

            // Each category takes orderNumber and a fallback title from its album. With no album
            // the order is 0.
            val album = albumDao!!.findAlbumByIdAndLan(category.categoryAlbumId, language)

            category.orderNumber = album?.orderNumber ?: 0

            var title = category.title
            // A null title throws here. An empty title falls back to the album title, then the
            // album id, then "".
            if (title!!.isEmpty()) {
                title = album?.title ?: album?.id ?: ""
            }
            if (title!!.contains("|")) {
                // Only the text before the first "|" is kept, e.g. "A|B" becomes "A".
                title = title!!.split("|")[0]
            }
            category.title = title
        }

        categories.addAll(categoriesFromDb)

        if (categories.size > 1) {

            // The sort is ascending and stable, so categories with equal orderNumber keep their
            // database order.
            categories.sortWith(compareBy { it.orderNumber })
        }

        return categories
    }

    fun getUnsyncedSongSheetLists(): ArrayList<SongSheetList> {
        return songSheetListDao!!.findUnsyncedSongSheetLists()
    }

    fun getCollectTracksNeedSync(): ArrayList<CollectTrack> {
        return collectTrackDao!!.findCollectNeedSync()
    }

    fun saveCollectTracks(tracks: ArrayList<CollectTrack>?) {
        collectTrackDao?.insert(tracks)
    }

    fun uncollectTracks(tracks: List<Track?>) {

        val trackRowIds: MutableList<String> = ArrayList()

        // Null entries are skipped. The DAO is not called when no row ids remain.
        tracks.forEach { collectTrack ->

            collectTrack?.let {

                trackRowIds.add(it.rowId)
            }
        }
        if (trackRowIds.isNotEmpty()) {

            collectTrackDao?.uncollectTracks(trackRowIds)
        }
    }


    fun clearCollectTable(isAll: Boolean) {
        // isAll deletes every collect row. Otherwise markDelete is called with no arguments.
        // Either branch throws if collectTrackDao is null.
        if (isAll) {
            collectTrackDao!!.deleteAll()
        } else {
            collectTrackDao!!.markDelete()
        }
    }


    // The calls of the player, the mine screen and the sync under their names.
    fun isFavorite(trackRowId: String): Boolean = isCollected(trackRowId)

    fun saveCurrentTrack(track: Track?) = insertRecentPlay(track)

    fun recordRecentPlay(track: Track?) = insertRecentPlay(track)

    /** The collected tracks, which the mine screen counts. */
    fun getCount(): ArrayList<CollectTrack> = getCollectedTracks()

    fun getSongCount(sheetId: String): Int = getSheetTrackCount(sheetId)

    /**
     * Only reorders existing sheets, and does nothing unless sortPending is set. It does not
     * insert sheets.
     */
    fun saveSheets(sheets: List<SongSheet>) = reorderSongSheets(sheets)

    fun removeTracks(tracks: List<Track>, isOldSystem: Boolean) = deleteTracks(tracks, isOldSystem)

    /**
     * The JVM getter of this property would otherwise share the signature getSongSheets() with the
     * function above. The same clash is why the next three members are renamed for Java.
     */
    @get:JvmName("songSheetList")
    val songSheets: ArrayList<SongSheet> get() = getSongSheets()

    @get:JvmName("recentPlayCountValue")
    val recentPlayCount: Int get() = getRecentPlayCount()

    @JvmName("unsyncedSongSheetList")
    fun getUnsyncedSongSheets(): ArrayList<SongSheet> = unsyncedSongSheets

    @get:JvmName("unsyncedSongSheetListsValue")
    val unsyncedSongSheetLists: ArrayList<SongSheetList> get() = getUnsyncedSongSheetLists()

    /** The sheets of this language, read again whenever the SongSheet table changes. */
    val songSheetsLiveData: LiveData<List<SongSheet>>? by lazy {
        // Lazy means the result is fixed on first access: if songSheetDao is null then, this stays
        // null even after a DAO is set. The query reruns only while the LiveData has active
        // observers and the SongSheet table is invalidated.
        songSheetDao?.database?.invalidationTracker?.createLiveData(arrayOf("SongSheet"), false) { getSongSheets() as List<SongSheet> }
    }

    /** Drops the sheet entries with these row ids, once the server has them deleted. */
    fun deleteSongSheetList(rowIds: ArrayList<String>) {
        songSheetListDao?.deleteByRowIds(rowIds)
    }

    fun deleteCollectTracks(trackIds: ArrayList<String>) {
        collectTrackDao?.deleteCollectTracks(trackIds)
    }

    companion object {
        @JvmField
        var instance: MineDataSource? = null

        /** The shared source, made with its DAOs on first use. */
        @JvmStatic
        fun getInstance(): MineDataSource = app.events.AudioRoomProvider.getMineDataSource()
    }
}
