/*
 * Merges a server answer for one album into the local track table, then acts on the marks that
 * answer leaves behind. Tracks to upsert are inserted only when no rows exist yet for the album or
 * language; otherwise they go to syncDownloadStatus. Update instructions are then turned into
 * renew, rename and delete marks. Every marked row is then handled against downloaded files,
 * download tasks and the shared PlaybackController queue. The order matters because the last phase
 * reads back the marks the update phase has just written, and listeners are told through EventBus
 * only after refreshTracks has run.
 */
package org.elvanor.audio.AudioRoom

import events.DownloadStateEvent
import com.blankj.utilcode.util.FileUtils
import java.io.File

import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.TrackUpdate
import org.elvanor.audio.DownloadManager.TaskManager
import org.elvanor.audio.DownloadManager.getInstance
import org.elvanor.audio.DownloadManager.removeByRowId
import org.elvanor.audio.DownloadManager.removeTask

import org.elvanor.audio.SongHelper.SongDownloadHelper

import bc.MediaFileManager

import app.music.PlaybackController

import y5.GetrefId

import oh.PlaybackEvent
import events.PlaybackStateEvent

import org.greenrobot.eventbus.EventBus

suspend fun AudioDataSource.syncTrackToDB(
    upsertList: ArrayList<Track>?,
    album: Album,
    updateList: List<TrackUpdate>?,
    isHymn: Boolean
) {
    if (!upsertList.isNullOrEmpty()) {
        // The "reading" and "dailyGodWord" albums count rows by album and category, and every
        // other album counts by language alone. The !! throws a NullPointerException when trackDao
        // is null.
        val trackNum: Int =
            if (album.category == "reading") {
                trackDao?.countByAlbum(album.id, album.category, language)!!
            } else if (album.category == "dailyGodWord") {
                trackDao?.countByAlbum(album.id, album.category, language)!!
            } else { //其他列表根据lang查
                trackDao?.countByLanguage(language)!!
            }
        // A zero count means nothing is stored for this scope, so the whole list is inserted at
        // once; otherwise existing rows are kept and only reconciled.
        if (trackNum == 0) {
            trackDao?.insertAll(upsertList)
        } else {
            syncDownloadStatus(upsertList)
        }
    }

    if (!updateList.isNullOrEmpty()) {
        if (isHymn) {
            // Hymn update types use their own numbering: "2" sets a rename mark and "6" resets
            // marks. In the non-hymn branch, "2" renews, while "3" and "4" take over what "4" and
            // "6" do here.
            updateList.forEach { it ->
                val trackId = it.trackId + "_$language"
                val track = trackDao?.getTrack(trackId)
                // For a null track this yields the text "null", but then isOffline is false, so
                // that text is never written back.
                val oldTitle = track?.offlineTitle.toString()
                // Downloaded states 2 and 3 count as offline copies, so the renew on type "1"
                // writes the current offline title back and keeps it.
                var isOffline =
                    (track?.downloaded == 2 || track?.downloaded == 3)

                when (it.updateType) {
                    "1" -> {
                        trackDao?.markRenew(trackId, 1)
                        if (isOffline) {
                            trackDao?.updateOfflineTitle(trackId, oldTitle)
                        }
                    }
                    "2" -> {
                        trackDao?.markRename(trackId, 1)
                    }
                    "3" -> {
                        trackDao?.markRenew(trackId, 1)
                    }
                    "4" -> {
                        // keep delete mark 2, otherwise set it to 1
                        val mark =
                            if (trackDao?.getDeleteMark(trackId) == 2) 2 else 1
                        // The mark kept for deletion decides the path in the mark loop: 1 goes to
                        // addDeleteTrack and 2 to full removal.
                        trackDao?.updateMarks(trackId, 0, 0, mark)
                    }
                    "5" -> {
                        val offlineTitle = trackDao?.queryOfflineTitle(trackId)
                        if (!offlineTitle.isNullOrEmpty()) {
                            trackDao?.updateOfflineTitle(offlineTitle, trackId)
                        }
                    }
                    "6" -> {
                        trackDao?.resetMarks(trackId, 0, 0, 2)
                    }
                    else -> {
                    }
                }
            }
        } else {
            // Keys are built the same way as for hymns: trackId "42" with language "en" looks up
            // row "42_en".
            updateList.forEach { it ->
                val trackId = it.trackId + "_$language"
                val track = trackDao?.getTrack(trackId)
                val oldTitle = track?.offlineTitle.toString()
                var isOffline =
                    (track?.downloaded == 2 || track?.downloaded == 3)

                when (it.updateType) {
                    "1" -> {
                        trackDao?.markRenew(trackId, 1)
                        if (isOffline) {
                            trackDao?.updateOfflineTitle(trackId, oldTitle)
                        }
                    }
                    "2" -> {
                        trackDao?.markRenew(trackId, 1)
                        if (isOffline) trackDao?.updateOfflineTitle(trackId, oldTitle)
                    }
                    "3" -> {
                        // keep delete mark 2, otherwise set it to 1
                        val mark =
                            if (trackDao?.getDeleteMark(trackId) == 2) 2 else 1
                        trackDao?.updateMarks(it.trackId + "_$language", 0, 0, mark)
                    }
                    "4" -> {
                        trackDao?.resetMarks(it.trackId + "_$language", 0, 0, 2)
                    }
                    "5" -> {
                        val offlineTitle = trackDao?.queryOfflineTitle(it.trackId + "_$language")
                        if (!offlineTitle.isNullOrEmpty()) {
                            trackDao?.updateOfflineTitle(offlineTitle, it.trackId + "_$language")
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        // Runs once after every update has been applied, and only when updateList had entries.
        trackDao?.clearUpdateState(language)
    }

    // handle delete / renew marks of the tracks
    val list = trackDao?.getMarkedTracks()
    // From here on, isHymn comes from the album category and not from the parameter, so lyric
    // handling follows "hymns" albums only.
    val isHymn = album.category == "hymns"
    if (!list.isNullOrEmpty()) {
        list.forEach { track ->
            if (track?.deleteMark == 1) {
                addDeleteTrack(track, isHymn, true)
            } else if (track?.deleteMark == 2) {
                PlaybackController.let {
                    //获取按钮状态
                    val stateBtn = it.isPlaying()
                    // Track URLs are cached before the files and the MineDataSource record are
                    // removed.
                    cacheTrackUrls(track)
                    // Any download task for this row is dropped, so no task for it stays queued
                    // after the local file is deleted.
                    TaskManager.getInstance().removeByRowId(track.rowId)
                    if (isHymn) MediaFileManager.instance.deleteCollectCache(track)
                    val localFileDir = SongDownloadHelper.getInstance().getLocalFileDir(track)
                    val localLyricFile = SongDownloadHelper.getInstance().getLrcFile(track)
                    val localFile = File(localFileDir)
                    val lrcFile = File(localLyricFile)
                    // The isFile checks mean only regular files that exist are deleted.
                    if (localFile.isFile) FileUtils.delete(localFile)
                    if (lrcFile.isFile) FileUtils.delete(lrcFile)
                    MineDataSource.getInstance().deleteByRefId(track.GetrefId(), true)
                    // The in-memory copy held by the controller gets the same mark and a
                    // downloaded value of 0, so it matches the stored row.
                    it.findTrack(track.rowId)?.let { track -> track.deleteMark = 2 }
                    it.findTrack(track.rowId)?.let { track -> track.downloaded = 0 }
                    // The queue is touched only while it is active.
                    if (it.isQueueActive()) {
                        it.removeFromQueue(track, true)
                        // queue is empty now: reset the player
                        if (it.getQueue().isEmpty()) {
                            it.resetPlayer()
                        } else {
                            // restore the play state recorded before
                            it.playNext(!stateBtn)
                        }
                    }
                }
            }
            // Only hymn albums with a lyric renew flag have their lyric files rebuilt, and the
            // pinyin image is deleted in each of the branches below.
            if (track.lrcRenew == 1 && isHymn) {
                if (track.downloaded == 2) {
                    // A downloaded track (state 2) not marked for renew gets its pinyin lyric
                    // cache saved again after the old files are deleted.
                    if (track.renewMark == 0) {
                        MediaFileManager.instance.let {
                            FileUtils.delete(it.getTrackPinyinLyric(track))
                            FileUtils.delete(it.getLocalLrc(track))
                            it.saveTrackPinyinLyricCache(track)
                        }
                    }
                    FileUtils.delete(MediaFileManager.instance.getTrackPinyinImage(track))
                } else {
                    // State 4 loses its lyric files without any cache being saved again.
                    if (track.downloaded == 4) {
                        MediaFileManager.instance.let {
                            FileUtils.delete(it.getTrackPinyinLyric(track))
                            FileUtils.delete(it.getLocalLrc(track))
                        }
                    }
                    FileUtils.delete(MediaFileManager.instance.getTrackPinyinImage(track))
                }
            }
            // A renew clears deleteMark both on the row and on the controller's copy, so the write
            // below stores 0 for it.
            if (track.renewMark == 1) {
                cacheTrackUrls(track)
                FileUtils.delete(MediaFileManager.instance.getTrackPinyinImage(track))
                track.deleteMark = 0
                PlaybackController.findTrack(track.rowId)?.let { track -> track.deleteMark = 0 }
            }
            // Writes 0, 0 and the current deleteMark for every marked track, whatever branch it
            // took.
            trackDao?.updateMarks(track.rowId, 0, 0, track.deleteMark)
        }
    }
    // Runs even when no track was marked.
    trackDao?.refreshTracks(language)

    if (isHymn) {
        // The answer's hymns are stored, the new songs among them: the audio home shows its lists
        // (an answer that brings no hymn list posts this list refresh itself).
        hasNewSongs = trackDao?.getNewSongs(language)?.isNotEmpty() == true
        // Posted only for hymn albums, before the two events that are posted in every case.
        EventBus.getDefault().post(DownloadStateEvent(1))
    }
    EventBus.getDefault().post(DownloadStateEvent(2, true))
    EventBus.getDefault().post(PlaybackEvent(1))
}
