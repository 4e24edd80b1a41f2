package org.elvanor.audio.AudioRoom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.AlbumImage
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.AudioAlbum
import org.elvanor.arch.api.model.AudioModel
import org.elvanor.arch.api.model.AudioThemeModel
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.TrackUpdate
import org.elvanor.arch.api.util.Request

val MineDataSource.lan: String? get() = language

/** The saved play queue (AudioPlaylist table). */
val AudioDataSource.playlistDao: AudioLrcLoader? get() = AudioDataBase.database.getAudioLrcLoader()

val AudioDataSource.imageDao: AlbumImageDao? get() = AudioDataBase.database.getAlbumImageDao()

/** Empties the saved play queue of this language. */
fun AudioDataSource.clearPlaylist() {
    playlistDao?.clearPlaylist(language)
}

/** Fills one category's albums from the server answer into the database. */
fun AudioDataSource.Companion.fillAlbumData(source: AudioDataSource, albumInfo: AudioAlbum?, category: String) =
    source.fillAlbumData(albumInfo, category)

/** Copies the category's urls and album titles onto the tracks of [albumId]. */
fun AudioDataSource.fillTrackInfo(tracks: List<Track?>?, albumId: String) = fillTrackUrls(albumId, tracks)

/** Removes the stored tracks of an album that the server list [rowIds] no longer has. */
fun AudioDataSource.removeDeletedTracks(rowIds: List<String>, tracks: List<Track>?, albumRowId: String?) =
    syncAlbumTracks(rowIds.toMutableList(), tracks?.let { ArrayList(it) }, albumRowId)

/** Syncs the tracks of an album and its update marks into the database, off the main thread. */
fun AudioDataSource.syncTrackToDB(tracks: ArrayList<Track>, updates: List<TrackUpdate>?, album: Album, isHymn: Boolean) {
    CoroutineScope(Dispatchers.IO).launch { syncTrackToDB(tracks, album, updates, isHymn) }
}

/** Syncs the hymn tracks of both hymn albums. */
fun AudioDataSource.syncTracks(tracks: ArrayList<Track>, updates: List<TrackUpdate>?) {
    val album = Album()
    album.category = "hymns"
    syncTrackToDB(tracks, updates, album, true)
}

internal fun refreshServerDataTask(source: AudioDataSource): Request<AudioModel, BaseModel<AudioModel>>.() -> Unit = {
    call { requestServerData(source) }
    onSuccess = RefreshServerDataSuccess(source)
    onError = RefreshServerDataFailure(source)
}

internal fun refreshAudioThemeServerTask(source: AudioDataSource): Request<AudioThemeModel, BaseModel<AudioThemeModel>>.() -> Unit = {
    call { requestAudioTheme() }
    onSuccess = AudioThemeServerCallback(source)
}

internal fun refreshSearchResultTask(audioType: String, keyWord: String, source: AudioDataSource) =
    AlbumSearchRequestConfig(audioType, keyWord, source)

internal fun syncTrackToDBTask(
    trackIds: ArrayList<String>?, source: AudioDataSource, album: Album, tracks: List<Track>?, needDelete: Boolean
): suspend CoroutineScope.() -> Unit = {
    if (needDelete && trackIds != null) {
        source.removeDeletedTracks(trackIds, source.trackDao?.getTracksByAlbum(album.id, source.language), album.rowId)
    }
    source.syncTrackToDB(tracks?.let { ArrayList(it) }, album, null, album.category == "hymns")
}

internal fun upsertAlbumImageTask(images: List<AlbumImage>, source: AudioDataSource): suspend CoroutineScope.() -> Unit = {
    source.upsertAlbumImage(images)
}

internal fun savePlaylistTrackIdTask(tracks: List<Track>, source: AudioDataSource): suspend CoroutineScope.() -> Unit = {
    source.savePlaylistTrackId(tracks)
}

internal fun fillAlbumDataSummaryTask(
    albumInfo: AudioAlbum?, source: AudioDataSource, summaries: ArrayList<Album>
): suspend CoroutineScope.() -> Unit = {
    if (albumInfo != null) FillAlbumDataUpdates(albumInfo, source, summaries)()
}

/** Deletes the cover files the last refresh listed as replaced. */
internal fun deleteAlbumCoverTask(source: AudioDataSource): suspend CoroutineScope.() -> Unit = {
    source.deleteSongFiles(source.hymnCoverNames, "hymns")
    source.deleteSongFiles(source.readingCoverNames, "reading")
    source.deleteSongFiles(source.dailyGodWordCoverNames, "dailyGodWord")
    source.deleteSongFiles(source.otherCoverNames, "hymnAlbum")
}

/** The track an update entry of the server names. */
val TrackUpdate.trackId: String? get() = id

/** Stores server tracks, keeping the download state of the rows already stored. */
fun AudioDataSource.syncDownloadStatus(tracks: List<Track>) = saveTracks(tracks)

/** The new songs of this language (the newest hymns), read again whenever the Track table changes. */
fun AudioDataSource.getTrackList(): androidx.lifecycle.LiveData<List<Track>> = getRecentTrackLiveData()

/** Deletes the cached stream of [url]; the shared cache is made first when there is none. */
internal fun org.elvanor.audio.SongHelper.SongCache?.removeCache(url: String) =
    (this ?: org.elvanor.audio.SongHelper.SongCache.getInstance()).deleteCache(url)

/** Whether the lyric file of [track] is there. */
internal fun org.elvanor.audio.SongHelper.AudioMethodUtil?.hasLrc(track: Track): Boolean =
    java.io.File(AudioLrcLoader.getLrcFilePath(track)).exists()

/** The track DAO of the shared download manager, made on first use. */
internal val org.elvanor.audio.DownloadManager.IDownloadManager?.trackDao: TrackDao?
    get() = (this ?: org.elvanor.audio.DownloadManager.IDownloadManager().also {
        org.elvanor.audio.DownloadManager.IDownloadManager.instance = it
    }).trackDao

/** The queued track with this row id, as the player controller finds it. */
internal fun app.music.PlaybackController.findTrack(rowId: String): org.elvanor.arch.api.entity.Track? = findTrackByRowId(rowId)

/** A track that is gone leaves the sheets, the collection sync and the recent plays. */
fun MineDataSource?.deleteTrack(trackRowId: String) {
    val source = this ?: MineDataSource.getInstance()
    source.songSheetListDao?.updateSyncStatus(trackRowId)
    source.collectTrackDao?.setNeedSync(listOf(trackRowId))
    source.deleteRecentPlayTrack(trackRowId)
}
