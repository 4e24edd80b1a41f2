package com.service.playback

import okhttp3.Request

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
