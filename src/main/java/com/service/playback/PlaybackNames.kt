package com.service.playback

import okhttp3.Request
import org.elvanor.audio.DownloadManager.getInstance

// Calls of the HTTP and media libraries under the short names the player code uses.

/** Sets the request's address. */
internal fun Request.Builder.f(url: String): Request.Builder = url(url)

/** Builds the request. */
internal fun Request.Builder.a(): Request = build()

/** Whether the player plays as soon as it is ready. */
internal fun androidx.media3.exoplayer.ExoPlayer.k(): Boolean = playWhenReady

/** The shared download manager, made on first use. */
internal fun org.elvanor.audio.DownloadManager.IDownloadManager.Companion.getInstance():
        org.elvanor.audio.DownloadManager.IDownloadManager =
    instance ?: org.elvanor.audio.DownloadManager.IDownloadManager().also { instance = it }

/**
 * A fully cached stream becomes the track's download: the cached file is copied to the track's
 * download place (when it is not there yet) and the track is marked downloaded.
 */
internal fun org.elvanor.audio.SongHelper.SongCache.cacheDownloadUrl(player: CachingAudioPlayer, url: String) {
    val track = player.currentTrack ?: return
    val helper = org.elvanor.audio.SongHelper.SongDownloadHelper.getInstance()
    val target = java.io.File(helper.downloadPath(track))
    if (target.exists()) return
    val config = org.elvanor.audio.SongHelper.AudioMethodUtil.getInstance().proxy.config
    val cached = java.io.File(config.cacheRoot, config.fileNameGenerator.generate(url))
    if (!cached.exists()) return
    if (com.blankj.utilcode.util.FileUtils.copy(cached, target)) {
        CachingAudioPlayer.markDownloaded(player, track, org.elvanor.audio.DownloadManager.DownloadJob(track))
    }
}

/** Sets a track's download state, renew mark and delete mark in one update. */
internal fun org.elvanor.audio.AudioRoom.TrackDao.updateState(rowId: String, downloaded: Int, renewMark: Int, deleteMark: Int) {
    database.openHelper.writableDatabase.execSQL(
        "UPDATE Track SET downloaded = ?, renew_mark = ?, delete_mark = ? WHERE row_id = ?",
        arrayOf<Any?>(downloaded, renewMark, deleteMark, rowId)
    )
}

// The playback queue, settings and stores under the names the ExoPlayer engine uses.

/** The playback queue itself. */
internal val app.music.PlaybackController.instance: app.music.PlaybackController
    get() = this

/** The queued track with this row id, or null. */
internal fun app.music.PlaybackController.findTrack(rowId: String) = findTrackByRowId(rowId)

/** The audio server's base address. */
internal fun app.config.AppPrefs.baseUrl(): String = getAudioBaseUrl()

/** The stream quality the audio settings choose (1 high). */
internal fun app.config.AppPrefs.downloadQuality(): Int =
    org.elvanor.audio.config.AudioDataConfig.getInstance().downloadQuality()

/** The audio settings' preference store (the app's default store). */
internal fun app.config.AppPrefs.preferences(): org.elvanor.audio.config.AudioDataConfig.Preferences =
    org.elvanor.audio.config.AudioDataConfig.getInstance().getPreferences()

/** Drops the cached copy of [url]. */
internal fun org.elvanor.audio.SongHelper.SongCache?.deleteByUrl(url: String) =
    (this ?: org.elvanor.audio.SongHelper.SongCache.getInstance()).deleteCache(url)

/** Removes a track whose stream is gone, with its files. */
internal fun org.elvanor.audio.AudioRoom.AudioDataSource.removeTrack(track: org.elvanor.arch.api.entity.Track) =
    deleteTrack(track, org.elvanor.audio.SongHelper.AudioMethodUtil.getInstance().isLimitedTrack(track), false)

/** Notes [track] as recently played. */
internal fun org.elvanor.audio.AudioRoom.MineDataSource?.recordRecentPlay(track: org.elvanor.arch.api.entity.Track?) =
    (this ?: org.elvanor.audio.AudioRoom.MineDataSource.getInstance()).recordRecentPlay(track)

/** The downloads still queued, by track row id: removing one takes its job off the queue. */
internal class PendingDownloads {
    fun remove(rowId: String) = org.elvanor.audio.DownloadManager.TaskManager.getInstance().removeById(rowId)
}

internal fun org.elvanor.audio.DownloadManager.IDownloadManager?.pendingDownloads() = PendingDownloads()

/** Queues [job] for download. */
internal fun org.elvanor.audio.DownloadManager.IDownloadManager?.start(job: org.elvanor.audio.DownloadManager.DownloadJob) =
    org.elvanor.audio.DownloadManager.TaskManager.getInstance().add(job, false)

/** Whether the queue plays the downloaded (offline) files only. */
internal val app.music.PlaybackController.isLocalMode: Boolean
    get() = service?.isMediaControlLocal == true
