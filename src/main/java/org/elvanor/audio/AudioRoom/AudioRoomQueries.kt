package org.elvanor.audio.AudioRoom

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery
import app.dao.MultiEntityDeleteUpdateAdapter
import app.dao.MultiEntityInsertionAdapter
import app.dao.UpdateStatement
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.AlbumImage
import org.elvanor.arch.api.entity.AudioOfflineCategory
import org.elvanor.arch.api.entity.AudioTheme
import org.elvanor.arch.api.entity.CollectTrack
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.api.entity.SongSheetList
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.DownloadManager.DownloadJob

// The audio database's DAOs under the names AudioDataBase gives them.
typealias AudioEntityDao = AudioLrcLoader
typealias CollectTrackDao = MediaEventRelay
typealias MineRepositoryDao = RecentPlayDao
typealias SongSheetListDao = SongSheetDao2
typealias TrackFileDao = TrackDao

/** Binds [args] in order to the shared statement and runs it in a transaction; returns the rows changed. */
internal fun RoomDatabase.runStatement(statement: SharedSQLiteStatement, vararg args: Any?): Int {
    assertNotSuspendingTransaction()
    val stmt = statement.acquire()
    args.forEachIndexed { i, value ->
        when (value) {
            null -> stmt.bindNull(i + 1)
            is Number -> stmt.bindLong(i + 1, value.toLong())
            is Boolean -> stmt.bindLong(i + 1, if (value) 1L else 0L)
            else -> stmt.bindString(i + 1, value.toString())
        }
    }
    beginTransaction()
    try {
        val changed = stmt.executeUpdateDelete()
        setTransactionSuccessful()
        return changed
    } finally {
        endTransaction()
        statement.release(stmt)
    }
}

/** Runs [sql] with [args] bound in order and maps every row with [map]. */
internal fun <T> RoomDatabase.rows(sql: String, vararg args: Any?, map: (Cursor) -> T): ArrayList<T> {
    assertNotSuspendingTransaction()
    query(SimpleSQLiteQuery(sql, args)).use { cursor ->
        val list = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) list.add(map(cursor))
        return list
    }
}

/** The first column of the first row as a number, 0 when there is no row. */
internal fun RoomDatabase.number(sql: String, vararg args: Any?): Int =
    rows(sql, *args) { it.getInt(0) }.firstOrNull() ?: 0

/** Inserts every item with one of the database's insertion adapters, in one transaction. */
internal fun RoomDatabase.insertAll(adapter: MultiEntityInsertionAdapter, items: Iterable<*>?) {
    if (items == null) return
    assertNotSuspendingTransaction()
    beginTransaction()
    try {
        adapter.insert(items)
        setTransactionSuccessful()
    } finally {
        endTransaction()
    }
}

/** Updates or deletes every item with one of the database's adapters, in one transaction. */
internal fun RoomDatabase.handleAll(adapter: MultiEntityDeleteUpdateAdapter, items: Iterable<*>?): Int {
    if (items == null) return 0
    assertNotSuspendingTransaction()
    beginTransaction()
    try {
        val changed = adapter.handleMultiple(items)
        setTransactionSuccessful()
        return changed
    } finally {
        endTransaction()
    }
}

private fun Cursor.text(column: String): String = getString(getColumnIndexOrThrow(column)) ?: ""
private fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))
private fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))

/** A Track row as the Track table stores it. */
internal fun Cursor.toTrack(): Track = Track(
    rowId = text("row_id"), id = text("id"), albumId = text("albumId"), orderNumberInt = int("orderNumberInt"),
    title = text("title"), albumTitle = text("album_title"), albumDetailTitle = text("album_detail_title"),
    duration = long("duration"), sizeLow = long("size_low"), sizeHigh = long("size_high"),
    lowUrl = text("lowUrl"), highUrl = text("high_url"), downloadQuality = int("downloadQuality"),
    share = text("share"), videoId = text("videoId"), lastModified = long("lastModified"),
    hymnAlbum = text("hymn_album"), type = text("type"), offlineTitle = text("offlineTitle"), name = text("name"),
    offlineName = text("offline_name"), downloaded = int("downloaded"), renewMark = int("renew_mark"),
    lrcRenew = int("lrc_renew"), deleteMark = int("delete_mark"), lan = text("lan")
)

internal fun Cursor.toAlbum(): Album = Album(
    rowId = text("rowId"), id = text("id"), title = text("title"), detailTitle = text("detailTitle"),
    count = int("count"), imageUrl = text("imageUrl"), chapter = text("chapter"), category = text("category"),
    renewMark = int("renewMark"), deleteMark = int("deleteMark"), orderNumber = int("orderNumber"),
    lan = text("lan"), version = text("version"), needUpdate = int("needUpdate")
)

internal fun Cursor.toAlbumImage(): AlbumImage =
    AlbumImage(text("row_id"), text("id"), text("type"), text("picName"), text("lan"))

internal fun Cursor.toSongSheet(): SongSheet =
    SongSheet(text("id"), text("title"), int("orderNumber"), int("status"), text("lan"))

internal fun Cursor.toSongSheetList(): SongSheetList = SongSheetList(
    rowId = text("rowId"), sheetId = text("sheetId"), trackId = text("trackId"), type = text("type"),
    albumId = text("albumId"), id = text("id"), additionDate = long("additionDate"), status = int("status"), lan = text("lan")
)

internal fun Cursor.toCollectTrack(): CollectTrack = CollectTrack(
    trackId = text("trackId"), id = text("id"), albumId = text("albumId"), type = text("type"),
    collected = int("collected"), needSync = int("needSync"), lan = text("lan")
)

internal fun Cursor.toAudioTheme(): AudioTheme = AudioTheme().also {
    it.id = text("id"); it.number = int("number"); it.picName = text("picName"); it.picNameH = text("picNameH")
    it.downloadUrl = text("downloadUrl"); it.downloadUrlLand = text("downloadUrlLand"); it.genre = int("genre")
    it.renewMark = int("renewMark"); it.deleteMark = int("deleteMark"); it.selected = int("selected")
}

internal fun Cursor.toDownloadJob(): DownloadJob = DownloadJob().also {
    it.id = text("id"); it.title = text("title"); it.fileName = text("fileName"); it.downloadId = int("downloadId")
    it.size = int("size"); it.url = text("url"); it.savePath = text("savePath"); it.type = text("type"); it.lan = text("lan")
}

// Entity setters in the Java form AudioDataBase's seeding code calls.
fun AudioTheme.setId(value: String) { id = value }
fun AudioTheme.setNumber(value: Int) { number = value }
fun AudioTheme.setGenre(value: Int) { genre = value }
fun AudioTheme.setSelected(value: Int) { selected = value }
fun AudioTheme.setDeleteMark(value: Int) { deleteMark = value }
fun SongSheet.setId(value: String) { id = value }
fun SongSheet.setTitle(value: String) { title = value }
fun SongSheet.setOrderNumber(value: Int) { orderNumber = value }
fun SongSheet.setStatus(value: Int) { status = value }
fun SongSheet.setLan(value: String) { lan = value }

// region Track table
private val TrackDao.db: RoomDatabase get() = database

fun TrackDao.findTrackByRowId(rowId: String?): Track? = getTrackByRowId(rowId)
fun TrackDao.findByRowId(rowId: String?): Track? = getTrackByRowId(rowId)
fun TrackDao.getTrack(rowId: String?): Track? = getTrackByRowId(rowId)

fun TrackDao.insertAll(tracks: List<Track>?) = db.insertAll(MultiEntityInsertionAdapter(db, 21), tracks)
fun TrackDao.update(tracks: List<Track>?) = db.handleAll(MultiEntityDeleteUpdateAdapter(db, 23), tracks)

/** The new songs: the newest hymns of the two hymn books (the DAO's query of them, newest first). */
fun TrackDao.getNewSongs(lan: String?): ArrayList<Track> = getRecentTracks(lan)

fun TrackDao.getHymnTracks(albumId: String?, lan: String?): ArrayList<Track> =
    db.rows("SELECT * FROM Track WHERE hymn_album = ? AND lan = ? AND delete_mark = 0 ORDER BY orderNumberInt", albumId, lan) { it.toTrack() }

fun TrackDao.getTracksByAlbum(albumId: String?, lan: String?): ArrayList<Track> = getTracksByAlbumAndLan(albumId, lan)

fun TrackDao.getTrackRowIds(albumId: String?, lan: String?): ArrayList<String> =
    db.rows("SELECT row_id FROM Track WHERE albumId = ? AND lan = ?", albumId, lan) { it.getString(0) }

fun TrackDao.queryByLanguage(lan: String?): ArrayList<Track> =
    db.rows("SELECT * FROM Track WHERE lan = ?", lan) { it.toTrack() }

fun TrackDao.getSermonTracksWithoutUrl(lan: String?): ArrayList<Track> =
    db.rows("SELECT * FROM Track WHERE type = 'sermon' AND lan = ? AND (lowUrl = '' OR high_url = '')", lan) { it.toTrack() }

/** Tracks whose server state changed: marked for deletion, renewal or a new lyric. */
fun TrackDao.getMarkedTracks(): ArrayList<Track> =
    db.rows("SELECT * FROM Track WHERE delete_mark > 0 OR renew_mark = 1 OR lrc_renew = 1") { it.toTrack() }

fun TrackDao.getDownloadedCount(albumId: String?, lan: String?): Int =
    db.number("SELECT count(*) FROM Track WHERE albumId = ? AND lan = ? AND downloaded IN (2, 3)", albumId, lan)

fun TrackDao.countByAlbum(albumId: String?, category: String?, lan: String?): Int = countTracks(albumId, category, lan)

fun TrackDao.countByLanguage(lan: String?): Int = db.number("SELECT count(*) FROM Track WHERE lan = ?", lan)

/** The title of a downloaded track that waits for no renewal: the name its offline copy goes by. */
fun TrackDao.queryOfflineTitle(rowId: String?): String? = getDownloadedTitle(rowId)

/** Offline tracks of one type grouped by album, with their count. */
fun TrackDao.findOfflineCategoriesByType(type: String?, lan: String?): ArrayList<AudioOfflineCategory> =
    db.rows("SELECT album_title, albumId, type, count(*) FROM Track WHERE type = ? AND lan = ? AND downloaded > 1 GROUP BY albumId", type, lan) {
        AudioOfflineCategory(it.getString(0) ?: "", it.getString(1) ?: "", it.getString(2) ?: "", it.getInt(3))
    }

fun TrackDao.updateMarks(deleteMark: Int, downloaded: Int, rowId: String?) =
    db.runStatement(SongSheetAndTrackStatement(db, 16), deleteMark, downloaded, rowId)

fun TrackDao.updateMarks(rowId: String?, lrcRenew: Int, renewMark: Int, deleteMark: Int) =
    db.runStatement(SongSheetAndTrackStatement(db, 9), lrcRenew, renewMark, deleteMark, rowId)

fun TrackDao.resetMarks(rowId: String?, lrcRenew: Int, renewMark: Int, deleteMark: Int) =
    db.runStatement(SongSheetAndTrackStatement(db, 10), lrcRenew, renewMark, deleteMark, rowId)

fun TrackDao.updateAlbumTitle(title: String?, albumId: String?, lan: String?) =
    db.runStatement(SongSheetAndTrackStatement(db, 12), title, albumId, lan)

fun TrackDao.updateAlbumDetailTitle(title: String?, albumId: String?, lan: String?) =
    db.runStatement(SongSheetAndTrackStatement(db, 19), title, albumId, lan)

fun TrackDao.updateOfflineTitle(offlineTitle: String?, rowId: String?) =
    db.runStatement(SongSheetAndTrackStatement(db, 13), offlineTitle, rowId)

fun TrackDao.updateDownloadState(rowId: String, downloaded: Int, quality: Int, offlineTitle: String?, offlineName: String?) =
    db.runStatement(SongSheetAndTrackStatement(db, 14), downloaded, quality, offlineTitle, offlineName, rowId)

/** Forgets a track's download: state, quality and offline names go back to empty. */
fun TrackDao.resetTrack(rowId: String?) =
    db.runStatement(SongSheetAndTrackStatement(db, 14), 0, 0, "", "", rowId)

fun TrackDao.updateDownloaded(downloaded: Int, rowId: String?) =
    db.runStatement(SongSheetAndTrackStatement(db, 15), downloaded, rowId)

fun TrackDao.markDownloaded(rowIds: List<String>) = rowIds.forEach { updateDownloaded(0, it) }

fun TrackDao.deleteTrack(rowId: String?) = db.runStatement(SongSheetAndTrackStatement(db, 20), rowId)

fun TrackDao.deleteByRowIds(rowIds: List<String?>) = rowIds.forEach { deleteTrack(it) }

/** Drops the deleted tracks of a language that are not kept as downloads. */
fun TrackDao.refreshTracks(lan: String?) = db.runStatement(SongSheetAndTrackStatement(db, 17), lan)

/** Downloaded tracks that the server renewed wait for a new download (state 3). */
fun TrackDao.clearUpdateState(lan: String?) = db.runStatement(SongSheetAndTrackStatement(db, 18), lan)

fun TrackDao.markRename(rowId: String?, lrcRenew: Int) = db.runStatement(SongSheetAndTrackStatement(db, 23), lrcRenew, rowId)

fun TrackDao.markRenew(rowId: String?, renewMark: Int) = db.runStatement(SongSheetAndTrackStatement(db, 24), renewMark, rowId)

fun TrackDao.deleteTracks(lan: String?) = refreshTracks(lan)

fun TrackDao.notifyChanged() = db.invalidationTracker.refreshVersionsAsync()
// endregion

// region Album table
/** The albums of a language that the server took away (deleteMark 1), which a refresh removes with their tracks. */
fun AlbumDao.getAlbums(lan: String?): ArrayList<Album> =
    database.rows("SELECT * FROM Album WHERE lan = ? AND deleteMark = 1 ORDER BY orderNumber", lan) { it.toAlbum() }

private fun AlbumDao.byCategory(category: String, lan: String?): ArrayList<Album> =
    database.rows("SELECT * FROM Album WHERE category = ? AND lan = ? AND deleteMark = 0 ORDER BY orderNumber", category, lan) { it.toAlbum() }

fun AlbumDao.getHymns(lan: String?) = byCategory("hymns", lan)
fun AlbumDao.getHymnAlbums(lan: String?) = byCategory("hymnAlbum", lan)
fun AlbumDao.getDailyGodWords(lan: String?) = byCategory("dailyGodWord", lan)
fun AlbumDao.getReadings(lan: String?) = byCategory("reading", lan)
fun AlbumDao.getSermons(lan: String?) = byCategory("sermon", lan)

fun AlbumDao.findAlbum(rowId: String?): Album? = findAlbumByRowId(rowId)
fun AlbumDao.queryAlbumById(id: String?, lan: String?): Album? = findAlbumByIdAndLan(id, lan)
fun AlbumDao.queryAlbumTitle(rowId: String?): String? = findAlbumByRowId(rowId)?.title
fun AlbumDao.countAlbums(lan: String?): Int = database.number("SELECT count(*) FROM Album WHERE lan = ?", lan)
fun AlbumDao.countByRowId(album: Album): Long = database.number("SELECT count(*) FROM Album WHERE rowId = ?", album.rowId).toLong()
fun AlbumDao.insertAlbums(albums: List<Album>?) = database.insertAll(MultiEntityInsertionAdapter(database, 10), albums)
fun AlbumDao.insertAlbum(album: Album) = insertAlbums(listOf(album))
fun AlbumDao.insertAlbum(
    rowId: String, id: String, title: String, detailTitle: String, imageUrl: String, category: String,
    orderNumber: Int, lan: String, count: Int, chapter: String
) = insertAlbum(Album(rowId = rowId, id = id, title = title, detailTitle = detailTitle, count = count, imageUrl = imageUrl,
    chapter = chapter, category = category, orderNumber = orderNumber, lan = lan))
fun AlbumDao.delete(album: Album) = database.handleAll(MultiEntityDeleteUpdateAdapter(database, 15), listOf(album))
fun AlbumDao.deleteAlbum(rowId: String?) = database.rows("SELECT * FROM Album WHERE rowId = ?", rowId) { it.toAlbum() }.forEach { delete(it) }
fun AlbumDao.updateVersion(rowId: String?, version: String?) = database.runStatement(UpdateStatement(database, 3), version, rowId)
fun AlbumDao.updateAlbumNeedUpdate(rowId: String?) = database.runStatement(UpdateStatement(database, 5), rowId)
fun AlbumDao.updateTitle(rowId: String?, title: String?) = database.runStatement(UpdateStatement(database, 7), title, rowId)
fun AlbumDao.updateDetailTitle(rowId: String?, detailTitle: String?) = database.runStatement(UpdateStatement(database, 8), detailTitle, rowId)
fun AlbumDao.updateAlbumFlags(rowId: String?, renewMark: Int, deleteMark: Int) =
    database.runStatement(UpdateStatement(database, 10), renewMark, deleteMark, rowId)
// endregion

// region AudioTheme table
val AudioThemeDao.insertionAdapter: MultiEntityInsertionAdapter get() = insertAdapter

fun AudioThemeDao.getAllThemes(): ArrayList<AudioTheme> = database.rows("SELECT * FROM AudioTheme ORDER BY number") { it.toAudioTheme() }
fun AudioThemeDao.getAllThemesList(): ArrayList<AudioTheme> = getAllThemes()
fun AudioThemeDao.getThemes(): ArrayList<AudioTheme> =
    database.rows("SELECT * FROM AudioTheme WHERE deleteMark = 0 ORDER BY number") { it.toAudioTheme() }
/** The theme in use: the first of genre 0, else the selected one. */
fun AudioThemeDao.getThemeZero(): AudioTheme? =
    database.rows("SELECT * FROM AudioTheme WHERE genre = 0 AND deleteMark = 0 ORDER BY number") { it.toAudioTheme() }.firstOrNull()
        ?: getSelectedTheme()
fun AudioThemeDao.insertTheme(theme: AudioTheme): Long {
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
        val id = upsertAdapter.insertAndReturnId(theme)
        database.setTransactionSuccessful()
        return id
    } finally {
        database.endTransaction()
    }
}
fun AudioThemeDao.updateTheme(
    id: String?, number: Int, picName: String?, picNameH: String?, downloadUrl: String?,
    downloadUrlLand: String?, genre: Int, deleteMark: Int
) = database.runStatement(UpdateStatement(database, 15), number, picName, picNameH, downloadUrl, downloadUrlLand, genre, deleteMark, id)
fun AudioThemeDao.deleteTheme(id: String?) = database.runStatement(UpdateStatement(database, 17), 2, id)
fun AudioThemeDao.setStatus(selected: Int, id: String?) = database.runStatement(UpdateStatement(database, 16), selected, id)
fun AudioThemeDao.updateStatus(deleteMark: Int, id: String?) = database.runStatement(UpdateStatement(database, 17), deleteMark, id)
fun AudioThemeDao.updateUpdateStatus(renewMark: Int, id: String?) = database.runStatement(UpdateStatement(database, 21), renewMark, id)
fun AudioThemeDao.deleteAllUpdates() = database.runStatement(UpdateStatement(database, 13))
fun AudioThemeDao.refreshCompleted() = database.runStatement(UpdateStatement(database, 18))
// endregion

// region SongSheet table
fun SongSheetDao.getSheetById(id: String?): SongSheet? = findById(id)
fun SongSheetDao.insertSheet(sheet: SongSheet) = insert(sheet)
fun SongSheetDao.insertAll(sheets: List<SongSheet>?) = database.insertAll(MultiEntityInsertionAdapter(database, 19), sheets)
fun SongSheetDao.updateAllSheet(sheets: List<SongSheet>?) = database.handleAll(MultiEntityDeleteUpdateAdapter(database, 21), sheets)
fun SongSheetDao.findSongSheetsByLan(lan: String?): ArrayList<SongSheet> =
    database.rows("SELECT * FROM SongSheet WHERE lan = ? AND status != 2 ORDER BY orderNumber", lan) { it.toSongSheet() }
fun SongSheetDao.findUnsyncedSheets(): ArrayList<SongSheet> =
    database.rows("SELECT * FROM SongSheet WHERE status != 0") { it.toSongSheet() }
fun SongSheetDao.deleteAll(keepPattern: String?) = database.runStatement(__preparedStmtOfDeleteAll as SharedSQLiteStatement, keepPattern)
fun SongSheetDao.detachTracksFromSongSheets() = database.runStatement(__preparedStmtOfClearSheet as SharedSQLiteStatement)
fun SongSheetDao.resetStatus() = database.runStatement(__preparedStmtOfResetSheet as SharedSQLiteStatement)
// endregion

// region CollectTrack table (MediaEventRelay built with the database)
private val MediaEventRelay.db: RoomDatabase get() = host as RoomDatabase

fun MediaEventRelay.insert(tracks: List<CollectTrack>?) = db.insertAll(primary as MultiEntityInsertionAdapter, tracks)
fun MediaEventRelay.getCollected(trackId: String?): Int? =
    db.rows("SELECT collected FROM CollectTrack WHERE trackId = ?", trackId) { it.getInt(0) }.firstOrNull()
fun MediaEventRelay.findCollectedTracks(lan: String?): ArrayList<CollectTrack> =
    db.rows("SELECT * FROM CollectTrack WHERE lan = ? AND collected = 1", lan) { it.toCollectTrack() }
fun MediaEventRelay.findCollectNeedSync(): ArrayList<CollectTrack> =
    db.rows("SELECT * FROM CollectTrack WHERE needSync = 1") { it.toCollectTrack() }
fun MediaEventRelay.setNeedSync(trackIds: List<String>) = trackIds.forEach {
    db.rows("SELECT * FROM CollectTrack WHERE trackId = ?", it) { c -> c.toCollectTrack() }.forEach { track ->
        track.needSync = 1
        insert(listOf(track))
    }
}
/** Collected tracks stay as rows with collected 0 until the next sync sends them. */
fun MediaEventRelay.uncollectTracks(trackIds: List<String>) = trackIds.forEach {
    db.rows("SELECT * FROM CollectTrack WHERE trackId = ?", it) { c -> c.toCollectTrack() }.forEach { track ->
        track.collected = 0
        track.needSync = 1
        insert(listOf(track))
    }
}
fun MediaEventRelay.deleteAll() = db.runStatement(secondary as SharedSQLiteStatement)
fun MediaEventRelay.markDelete() = db.runStatement(delegate as SharedSQLiteStatement)
// endregion

// region DownloadJob table (AudioDao is the download job DAO)
private val AudioDao.db: RoomDatabase get() = (this as AudioTrackDao).database

fun AudioDao.getDownloadJob(id: String?): DownloadJob? =
    db.rows("SELECT * FROM DownloadJob WHERE id = ?", id) { it.toDownloadJob() }.firstOrNull()
fun AudioDao.findById(id: String?): DownloadJob? = getDownloadJob(id)
fun AudioDao.getAllDownloadJobsList(): List<DownloadJob> = db.rows("SELECT * FROM DownloadJob") { it.toDownloadJob() }
val AudioDao.all: List<DownloadJob> get() = getAllDownloadJobsList()
fun AudioDao.deleteByDownloadId(downloadId: Int) = db.runStatement((this as AudioTrackDao).deleteStatement, downloadId)

fun AudioTrackDao.getDownloadJob(lan: String?): ArrayList<DownloadJob> =
    database.rows("SELECT * FROM DownloadJob WHERE lan = ?", lan) { it.toDownloadJob() }
fun AudioTrackDao.insertDownloadJob(job: DownloadJob): Long {
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
        val id = insertAdapter.insertAndReturnId(job)
        database.setTransactionSuccessful()
        return id
    } finally {
        database.endTransaction()
    }
}
/** A job already queued under the same id is updated in place. */
fun AudioTrackDao.insertDownloadCollect(job: DownloadJob) = database.handleAll(deleteUpdateAdapter, listOf(job))
fun AudioTrackDao.deleteById(downloadId: Long) = delete(downloadId)
fun AudioTrackDao.getDownIdById(id: String?): Int =
    database.number("SELECT downloadId FROM DownloadJob WHERE id = ?", id)
// endregion

// region Live counts of the mine screen
typealias AudioDaoImpl = AudioTrackDao
typealias CollectTrackQueryCallable = TrackQueryCallable

/** The database of the CollectTrack DAO role. */
val MediaEventRelay.database: RoomDatabase get() = host as RoomDatabase

/** The download job DAO under the name the mine screen reads. */
val MineDataSource.audioDao: AudioDao? get() = trackSyncDao

/** Runs a count query over the SongSheetList table; closes the cursor after every run. */
class SongSheetListQueryCallable(val dao: SongSheetDao2, val query: androidx.room.RoomSQLiteQuery, val kind: Int) :
    java.util.concurrent.Callable<Int?> {
    override fun call(): Int? {
        dao.database.query(query).use { cursor -> return if (cursor.moveToFirst()) cursor.getInt(0) else 0 }
    }

    protected fun finalize() {
        query.release()
    }
}
// endregion

/** The SharedPreferences behind SPUtils.getInstance(""), the utilcode default file. */
internal val com.blankj.utilcode.util.SPUtils.sp: android.content.SharedPreferences
    get() = com.blankj.utilcode.util.Utils.getApp().getSharedPreferences("spUtils", android.content.Context.MODE_PRIVATE)

val SongSheetDao.deleteAdapter: Any? get() = __deletionAdapterOfSongSheet
