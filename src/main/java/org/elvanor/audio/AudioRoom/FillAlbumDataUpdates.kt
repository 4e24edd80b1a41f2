/*
 * Reconciles the local album table with a server album response, then purges albums and their
 * tracks and notifies listeners over EventBus. Server albums are bulk inserted when the current
 * language has no albums yet; otherwise each one is inserted only when no row with its rowId
 * exists. Entries in updateAlbumList are then handled by updateType. Type 1 entries are collected
 * into the shared source.updateAlbums list, whose size decides at the end whether
 * DownloadStateEvent(9) follows SyncEvent(2), which is posted on every run.
 */
package org.elvanor.audio.AudioRoom

import events.DownloadStateEvent
import oh.SyncEvent
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.model.AudioAlbum
import org.elvanor.audio.DownloadManager.TaskManager
import org.elvanor.audio.DownloadManager.getInstance
import org.elvanor.audio.DownloadManager.removeByRowId
import org.elvanor.audio.DownloadManager.removeTask
import app.music.PlaybackController
import org.greenrobot.eventbus.EventBus

/**
 * 更新音频数据、列表等
 */
class FillAlbumDataUpdates(
    private val audioAlbum: AudioAlbum,
    private val source :AudioDataSource,
    private val updateAlbumList: ArrayList<Album>,
) {
    operator fun invoke() {
        val serverAlbums = audioAlbum.list

        if (!  serverAlbums.isNullOrEmpty()) {
            val albums = audioAlbum.list as MutableList<Album>
            val total = source.albumDao?.countAlbums(source.language)
            // A count below 1 means this language has no albums yet, so the whole server list is
            // inserted in one call.
            if (total!!< 1) {
                source.albumDao?.insertAlbums(albums)
            } else {
                for (album in albums) {
                    // A null count is read as 0, so the album is inserted unless a row with its
                    // rowId already exists.
                    if ((source.albumDao?.countByRowId(album)?:0L)< 1L) {
                        source.albumDao?.insertAlbum(
                            album.rowId,
                            album.id,
                            album.title,
                            album.detailTitle,
                            album.imageUrl,
                            album.category,
                            album.orderNumber,
                            album.lan,
                            album.count,
                            album.chapter
                        )
                    }
                }
            }
        }
        // 按更新类型处理相册
        if (updateAlbumList.isNotEmpty()) {
            for (album in updateAlbumList) {
                // Only types 5, 3 and 1 are acted on; any other value leaves the album untouched.
                when (album.updateType) {
                    "5" -> {
                        // Type 5 rewrites only the titles that are non-empty, and a new detail
                        // title is also copied onto the album's tracks for the current language.
                        if (!album.title.isNullOrEmpty()) {
                            source.albumDao?.updateTitle(album.rowId, album.title)
                        }
                        if (!album.detailTitle.isNullOrEmpty()) {
                            source.albumDao?.updateDetailTitle(album.rowId, album.detailTitle)
                            source.trackDao?.updateAlbumDetailTitle(
                                album.detailTitle,
                                album.id,
                                source.language
                            )
                        }

                    }

                    "3" -> {
                        val al = source.albumDao?.findAlbumByRowId(album.rowId)
                        al?.let { source.deleteAlbumImages(it,false)}
                        // The flags are set to 0 and 1 even when no row was found, while image
                        // deletion needs the row.
                        source.albumDao?.updateAlbumFlags(album.rowId, 0, 1)
                    }

                    "1" -> {
                        val albumByRowId = source.albumDao?.findAlbumByRowId(album.rowId)
                        albumByRowId?.let {
                            // Any album queued here makes the run post DownloadStateEvent(9) at the end.
                            source.updateAlbums.add(it)
                        }
                        // A null lookup fails this check, so only an existing row marked 1 is
                        // deleted; the flags are then set to 1 and 0 in every case.
                        if (albumByRowId?.deleteMark == 1) {
                            source.albumDao?.deleteAlbum(albumByRowId.rowId)
                        }
                        source.albumDao?.updateAlbumFlags(album.rowId, 1, 0)
                    }
                }
            }
        }
        // albumAll is read after the inserts and flag updates above, so it reflects this run's
        // changes.
        val albumAll = source.albumDao?.getAlbums(source.language)
        // 端列表中不存在的相册，删除掉
        if (!albumAll.isNullOrEmpty()) {
            // Every album the server took away (deleteMark 1) loses its tracks, download tasks and row.
            for (albumRoom in albumAll) {
                //当正在播放的相册被删除，停止播放
                if (albumRoom.category == "reading" || albumRoom.category == "dailyGodWord" || albumRoom.category == "sermon") {
                    // Playback stops only for these three categories, and only when the playing
                    // album's rowId matches.
                    if (PlaybackController.getPlayingAlbumRowId() == albumRoom.rowId) {
                        PlaybackController.stopPlay()
                    }
                }
                // Both the track objects and their row ids are read before deleteByRowIds, so the
                // objects are still available for removeTracks, task removal and cacheTrackUrls.
                val tracks = source.trackDao?.getTracksByAlbum(albumRoom.id, source.language)
                val trackRowIds =
                    source.trackDao?.getTrackRowIds(albumRoom.id, source.language)
                if (!tracks.isNullOrEmpty()) {
                    source.trackDao?.deleteByRowIds(trackRowIds!!)
                    // The MineDataSource and TaskManager singletons are created here on first use
                    // when not yet set.
                    if (MineDataSource.instance == null) {
                        MineDataSource.instance = MineDataSource()
                    }
                    //移除本地数据
                    MineDataSource.instance!!.removeTracks(tracks, false)
                    source.trackDao?.markDownloaded(trackRowIds!!)
                    for (track in tracks) {
                        if (TaskManager.instance == null) {
                            TaskManager.instance = TaskManager()
                        }
                        TaskManager.instance!!.removeByRowId(track.rowId)
                        source.cacheTrackUrls(track)
                    }
                }
                // The album itself is deleted by id whether or not it had tracks.
                source.deleteAlbum(albumRoom.id)
            }
        }
        EventBus.getDefault().post(SyncEvent(2))
        if (source.updateAlbums.size > 0) {
            EventBus.getDefault().post(DownloadStateEvent(9))
        }
    }
}
