/*
 * Wraps a Media3 player behind the PlaybackEngine interface and also acts as a listener on the
 * HTTP proxy cache. loadTrack chooses a local file or a remote URL for the track and stores it in
 * sourceUrl. For http sources it registers this object with the proxy cache, rewrites the address
 * to a cache file or a loopback proxy address, and prepares the player. The Player.Listener built
 * in init maps player events to playerState and reports at most one error per load. On the first
 * readiness after a load, and on a complete cache callback, cacheDownloadUrl may copy the cached
 * audio into the download location. The flags started, errorReported and pendingSourceCheck are
 * shared across these paths and are reset at the start of each loadTrack.
 */
package com.service.playback

import android.net.Uri
import android.text.TextUtils
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlaybackException
import com.blankj.utilcode.util.Utils
import cachefile.LruDiskUsage
import cachefile.Md5FileNameGenerator
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.FileUtils
import com.danikula.videocache.ProxyCacheException
import app.config.AppPrefs
import engine.PlaybackEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import bc.MediaFileManager
import okhttp3.Request
import org.elvanor.arch.api.AppClient
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.MineDataSource
import org.elvanor.audio.DownloadManager.DownloadJob
import org.elvanor.audio.DownloadManager.IDownloadManager
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.SongHelper.SongCache
import app.music.PlaybackController
import org.elvanor.audio.SongHelper.SongDownloadHelper
import org.elvanor.audio.SongHelper.StoragePathHelper
import com.danikula.videocache.CacheListener
import com.danikula.videocache.HttpProxyCacheServer
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

class ExoPlayer : PlaybackEngine, CacheListener {

    /**
     * Taken from AudioMethodUtil.instance.proxy in init; used to register this object as a cache
     * listener and to rewrite http source addresses.
     */
    val proxyCache: HttpProxyCacheServer
    var listener: PlaybackEngine.Listener? = null
    val listen: Player.Listener
    var player: androidx.media3.exoplayer.ExoPlayer? = null
    /**
     * Engine-level state code: set from Media3 states in onPlayerStateChanged, to 5 on any player
     * error, to 1 by loadTrack and to 7 by stopPlayback.
     */
    var playerState = 0
    var track: Track? = null

    /**
     * Last percentage reported by the proxy cache for the current source; loadTrack resets it to
     * 0.
     */
    var cacheProgress = 0
    /**
     * Set at the end of loadTrack only if no error was reported during it, and again when the
     * player becomes ready; every report helper and stopPlayback clear it, and isPlaying requires
     * it.
     */
    var started = false
    /**
     * Address the current track was loaded from (a local path or an http URL) before proxy
     * rewriting; cacheDownloadUrl ignores any URL that differs from it.
     */
    var sourceUrl = ""
    /**
     * Limits error reports to one per load; loadTrack clears it, and so does the player becoming
     * ready, so a later failure is reported again.
     */
    var errorReported = false
    /**
     * Makes the ready-time caching step run once per loadTrack, because Media3 can return to the
     * ready state after each buffering period.
     */
    var pendingSourceCheck = false

    init {
        proxyCache = AudioMethodUtil.instance.proxy
        listen = object : Player.Listener {
            // An http source error triggers a request to that URL on the shared client when
            // online, and TrackRequestCallback acts on the response; when offline it reports no
            // internet. Non-http source errors, and other errors while online, are reported as
            // unknown. If an error was already reported for this load, an http source error does
            // nothing more.
            override fun onPlayerError(error: PlaybackException) {
                playerState = 5
                if (error is ExoPlaybackException && error.type == ExoPlaybackException.TYPE_SOURCE) {
                    if (!TextUtils.isEmpty(sourceUrl)
                        && sourceUrl.startsWith("http", ignoreCase = true)
                        && !errorReported
                    ) {
                        val request = Request.Builder().apply { f(sourceUrl) }.a()
                        if (NetworkUtils.isConnected()) {
                            val call = AppClient.client().newCall(request)
                            call.enqueue(TrackRequestCallback(this@ExoPlayer))
                        } else {
                            reportNoInternet()
                        }
                    } else if (!sourceUrl.startsWith("http", ignoreCase = true)) {
                        reportUnknownError(this@ExoPlayer)
                    }
                } else if (NetworkUtils.isConnected()) {
                    reportUnknownError(this@ExoPlayer)
                } else {
                    reportNoInternet()
                }
                // Set after every branch, so any further error in the same load skips both the
                // network request and the report.
                errorReported = true
            }

            // Media3 states 1 idle, 2 buffering, 3 ready and 4 ended become playerState 0, 1, 2 or
            // 4, and 6; ready maps to 2 when playWhenReady is set and to 4 otherwise.
            override fun onPlayerStateChanged(playWhenReady: Boolean, newState: Int) {
                when (newState) {
                    3 -> playerState = if (playWhenReady) 2 else 4
                    2 -> playerState = 1
                    1 -> playerState = 0
                    4 -> playerState = 6
                }
                listener?.refreshNotification()
                when (newState) {
                    1, 2, 3 -> listener?.refreshNotification()
                    // The ended state posts message 1 to the listener's handler, which requires a
                    // listener to be attached.
                    4 -> listener!!.handler.sendEmptyMessage(1)
                }
                // On readiness this resets PlaybackController and clears errorReported, so later
                // failures in this load are reported. It also marks playback as started.
                if (newState == 3) {
                    PlaybackController.instance.reset()
                    errorReported = false
                    started = true
                    // Once per load: a limited track is passed to MediaFileManager for caching,
                    // and an http source for which proxyCache.d holds is passed to
                    // cacheDownloadUrl.
                    if (!pendingSourceCheck) {
                        if (AudioMethodUtil.instance.isLimitedTrack(track)) {
                            MediaFileManager.Holder.instance.cacheTrack(track)
                        }
                        if (sourceUrl.isNotEmpty() && sourceUrl.startsWith("http") && proxyCache.d(
                                sourceUrl
                            )
                        ) {
                            cacheDownloadUrl(sourceUrl)
                        }
                        pendingSourceCheck = true
                    }
                }
            }
        }


        // The player is still null at this point, so each engine instance builds its own player.
        if (player == null) {
            // build() marks the builder as used and creates the player from it
            val builder = androidx.media3.exoplayer.ExoPlayer.Builder(Utils.getApp())
            player = builder.build()
        }
        // Attached once here; the same listener serves every track later loaded into this player.
        player?.addListener(listen)
    }

    override fun isPlaying(): Boolean {
        val current = player
        if (current == null || !started) {
            return false
        }

        // Both started and Media3 state 3 (ready) are required, so this stays false after a failed
        // load or stopPlayback.
        return current.k() && current.playbackState == 3
    }

    /**
     * Resets the per-load flags and detaches this listener from the previous http source's cache
     * clients. It then resolves the new sourceUrl and prepares the player. It returns started,
     * which is false if any report helper ran during this call.
     */
    override fun loadTrack(track: Track): Boolean {
        errorReported = false
        started = false
        if (sourceUrl.startsWith("http", ignoreCase = true)) {
            // Listener lists are changed only under clientsLock, both here and in the registration
            // below.
            synchronized(proxyCache.clientsLock) {
                try {
                    proxyCache.a(sourceUrl).listeners.remove(this)
                } catch (e: ProxyCacheException) {
                    HttpProxyCacheServer.LOG.warn("Error unregistering cache listener", e)
                }
            }
        }
        sourceUrl = ""
        this.track = track
        playerState = 1
        cacheProgress = 0
        listener?.refreshNotification()
        val queueManager = PlaybackController.instance
        // Local mode plays only the file at cachePath. A track already marked downloaded = 4 is
        // reported at once. If the file is missing, the track is marked 4 in the queue and on this
        // object and removed from AudioDataSource, and it is also dropped from the queue when
        // deleteMark is positive. Preparation still goes ahead with the path.
        if (queueManager.isLocalMode) {
            sourceUrl = SongDownloadHelper.instance.cachePath(track)
            if (track.downloaded == 4) {
                reportNoLocalPath()
            } else if (!File(sourceUrl).exists()) {
                queueManager.findTrack(track.rowId)?.apply {
                    downloaded = 4
                }
                this.track?.apply {
                    downloaded = 4
                }
                if (track.deleteMark > 0) {
                    queueManager.removeTrack(track, true)
                }
                AudioDataSource.getInstance().removeTrack(track)
                reportNoLocalPath()
            }
            player?.setWakeMode(C.WAKE_MODE_LOCAL)
        } else {
            // Both candidate URLs share the configured base URL; downloadQuality 1 selects highUrl
            // and any other value selects lowUrl.
            val highAmr = AppPrefs.getInstance().baseUrl() + track.highUrl
            val lowAac = AppPrefs.getInstance().baseUrl() + track.lowUrl
            val preferHigh = AppPrefs.getInstance().downloadQuality() == 1
            // A track marked downloaded = 2 plays from cachePath. If that file is gone, the track
            // is marked 4 and removed from AudioDataSource. It then streams the preferred URL when
            // online, and the other quality's cache entry is deleted.
            if (track.downloaded == 2) {
                sourceUrl = SongDownloadHelper.instance.cachePath(track)
                if (!File(sourceUrl).exists()) {
                    queueManager.findTrack(track.rowId)?.apply {
                        downloaded = 4
                    }
                    this.track?.apply {
                        downloaded = 4
                    }
                    AudioDataSource.getInstance().removeTrack(track)
                    if (NetworkUtils.isConnected()) {
                        sourceUrl = if (preferHigh) highAmr else lowAac
                        SongCache.instance.deleteByUrl(if (preferHigh) lowAac else highAmr)
                    } else {
                        reportNoInternet()
                    }
                }
            } else {
                // When streaming, the other quality's cache entry is deleted only while online.
                // Offline playback is reported as no internet unless proxyCache.d holds for the
                // chosen URL.
                sourceUrl = if (preferHigh) highAmr else lowAac
                if (NetworkUtils.isConnected()) {
                    SongCache.instance.deleteByUrl(if (preferHigh) lowAac else highAmr)
                }
                if (!NetworkUtils.isConnected() && !proxyCache.d(sourceUrl)) {
                    reportNoInternet()
                }
            }
            player?.setWakeMode(C.WAKE_MODE_NETWORK)
        }
        var proxyUrl1 = sourceUrl
        if ((proxyUrl1.startsWith(
                "http",
                ignoreCase = true
            ))
        ) {
            // registers this player as cache listener for the source url
            synchronized(proxyCache.clientsLock) {
                try {
                    proxyCache.a(sourceUrl).listeners.add(this)
                } catch (e: ProxyCacheException) {
                    HttpProxyCacheServer.LOG.warn("Error registering cache listener", e)
                }
            }
            proxyUrl1 = sourceUrl
            if (proxyCache.d(proxyUrl1)) {
                val config = proxyCache.config
                val cacheFile =
                    File(config.cacheRoot, config.fileNameGenerator.generate(proxyUrl1))
                try {
                    val diskUsage = proxyCache.config.diskUsage as LruDiskUsage
                    // The touch is submitted to the disk-usage worker thread and is not run on
                    // this thread.
                    diskUsage.workerThread.submit(diskUsage.TouchCallable(cacheFile))
                } catch (e: IOException) {
                    HttpProxyCacheServer.LOG.error("Error touching file $cacheFile", e)
                }
                proxyUrl1 = Uri.fromFile(cacheFile).toString()
            } else if (proxyCache.c()) {
                val encodedUrl = try {
                    URLEncoder.encode(proxyUrl1, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    throw RuntimeException("Error encoding url", e)
                }
                proxyUrl1 = String.format(
                    Locale.US,
                    "http://%s:%d/%s",
                    "127.0.0.1",
                    proxyCache.port,
                    encodedUrl
                )
            }
        }
        player?.setMediaItem(MediaItem.fromUri(proxyUrl1))
        player?.prepare()
        MineDataSource.instance.recordRecentPlay(this.track)
        // Re-arms the once-per-load readiness step in the listener.
        pendingSourceCheck = false
        if (!errorReported) {
            started = true
        }
        return started
    }


    /**
     * Only stops the player and clears started; the cache listener registration stays until the
     * next loadTrack removes it.
     */
    override fun stopPlayback() {
        player?.stop()
        playerState = 7
        started = false
    }

    /**
     * CacheListener callback: it stores the percentage and at 100 passes the url on, where it is
     * ignored unless it equals the current sourceUrl.
     */
    override fun a(cacheFile: File?, url: String?, percentsAvailable: Int) {
        this.cacheProgress = percentsAvailable
        if (percentsAvailable == 100) {
            cacheDownloadUrl(url)
        }
    }

    /**
     * Copies the proxy's cache file for the current source to the track's download path and starts
     * a DownloadJob for it. This happens only when the isCacheDownload preference is true, the url
     * is http and equals sourceUrl, proxyCache.d holds, and a track is loaded. The copy runs on
     * Dispatchers.IO in a new scope.
     */
    fun cacheDownloadUrl(url: String?) {
        if (!AppPrefs.getInstance().preferences().sharedPreferences.getBoolean("isCacheDownload", false)) {
            return
        }
        if (url == null || url.isEmpty() || !url.startsWith("http")) return
        if (url != sourceUrl) return
        val current = track
        if (proxyCache.d(sourceUrl) && current != null) {
            CoroutineScope(Dispatchers.IO).launch {
                // The track is taken once before launch, so the coroutine works on a single
                // track throughout.
                val source = File(SongDownloadHelper.instance.downloadPath(current))
                val name = Md5FileNameGenerator().generate(url)
                val dest = SongDownloadHelper.instance.cacheFile(name)
                // The track's rowId is removed from the pending downloads before any copy is
                // attempted.
                IDownloadManager.instance.pendingDownloads().remove(current.rowId)
                // With no existing download, the copy needs the cache file to exist, a target path
                // to exist and the storage root to have strictly more free bytes than the cache
                // file.
                if (!source.exists()) {
                    if (!dest.exists()) return@launch
                    val lang = SongDownloadHelper.instance.languageKey(current.lan)
                    val targetPath = if (SongDownloadHelper.instance.isHighQuality())
                        SongDownloadHelper.instance.highUrlPath(lang)
                    else
                        SongDownloadHelper.instance.lowUrlPath(lang)
                    val fileSize = dest.length()
                    val storageHelper = StoragePathHelper.getInstance()
                    if (targetPath == null) return@launch
                    // The root is the part of the path before the first "Android" or, failing
                    // that, before "CAG". For example, /storage/emulated/0/Android/data/x gives
                    // /storage/emulated/0/. A path containing neither is used whole.
                    val rootPath = (if (targetPath.contains("Android"))
                        targetPath.split("Android".toRegex())
                    else
                        targetPath.split("CAG".toRegex())).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[0]
                    val availableBytes = storageHelper.availableBytes(rootPath)
                    if (availableBytes <= fileSize) return@launch
                    try {
                        FileUtils.copy(dest, source)
                        if (source.exists()) {
                            downloadTrack(this@ExoPlayer, current, DownloadJob(current))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // An existing download is deleted and replaced by the cached copy, and then
                    // the job is started again.
                    if (!dest.exists()) return@launch
                    try {
                        FileUtils.delete(source)
                        FileUtils.copy(dest, source)
                        if (source.exists()) {
                            downloadTrack(this@ExoPlayer, current, DownloadJob(current))
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Each report helper clears started, reports only if errorReported is still false, and then
     * sets it; the reason string goes to listener.reportError.
     */
    fun reportNoInternet() {
        started = false
        if (errorReported) {
            return
        }
        errorReported = true
        listener?.reportError(track, "no internet")
    }

    fun reportNoLocalPath() {
        started = false
        if (errorReported) {
            return
        }
        errorReported = true
        listener?.reportError(track, "no local path")
    }

    companion object {

        /**
         * Follows the same one-report-per-load rule; it lives in the companion and takes the
         * player explicitly, which is how TrackRequestCallback calls it.
         */
        fun reportUnknownError(player: ExoPlayer) {
            player.started = false
            if (player.errorReported) {
                return
            }
            player.listener?.reportError(player.track, "unknown")
            player.errorReported = true
        }

        /**
         * Marks the track downloaded = 2, the value loadTrack plays from cachePath, and copies
         * title and name into the offline fields. It sets downloadQuality to 2 for high quality
         * and 1 otherwise. The job size comes from sizeHigh or sizeLow truncated to Int, and then
         * the job is started.
         */
        fun downloadTrack(player: ExoPlayer, track: Track, job: DownloadJob) {
            val high = AppPrefs.getInstance().downloadQuality() == 1
            track.apply {
                downloaded = 2
                offlineTitle = track.title
                offlineName = track.name
                downloadQuality = if (high) 2 else 1
            }
            job.apply {
                size = if (high) track.sizeHigh.toInt() else track.sizeLow.toInt()
            }
            IDownloadManager.instance.start(job)
        }
    }
}
