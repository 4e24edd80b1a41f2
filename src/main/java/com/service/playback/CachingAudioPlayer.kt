/*
 * Plays a Track through a Media3 ExoPlayer, either from a local file or as a stream that is routed
 * through an HttpProxyCacheServer. play() resets the per-track state, picks a URL from the
 * local-control mode, the download status and the quality setting, wraps http URLs in the proxy,
 * and then sets and prepares a single media item. PlayerListener turns ExoPlayer callbacks into
 * the playState codes and passes events to the service. The errorReported flag makes sure each
 * play() reports at most one error. When the proxy reports a fully cached URL, a cache download
 * may start on an IO coroutine.
 */
package com.service.playback

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import api.ApiClient

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.danikula.videocache.CacheListener
import com.danikula.videocache.HttpProxyCacheServer
import com.google.common.collect.ImmutableList
import com.service.MusicService

import app.music.PlaybackController
import app.callbacks.PlaybackHandler

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.DownloadManager.DownloadJob
import org.elvanor.audio.DownloadManager.IDownloadManager
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.SongHelper.SongCache
import org.elvanor.audio.SongHelper.SongDownloadHelper
import org.elvanor.audio.config.AudioDataConfig

import app.events.AudioRoomProvider

class CachingAudioPlayer : CacheListener {
    var player: ExoPlayer? = null
    /**
     * Set from the AudioMethodUtil singleton in init; play() moves this object's cache listener to
     * the current URL.
     */
    private val proxy: HttpProxyCacheServer

    /**
     * Holds the companion codes: 0 idle, 1 buffering, 3 ready, 4 paused and 7 error, which stop()
     * also sets.
     */
    var playState = STATE_IDLE

    /** current media bean  */
    var currentTrack: Track? = null

    /**
     * The resolved path or URL before proxy wrapping; play() first clears it to empty and then
     * picks a new one.
     */
    var currentUrl: String = ""

    /** current service  */
    var service: MusicService? = null

    /** current cache progress  */
    internal var cacheProgress = 0

    /** player listening  */
    internal val listener: PlayerListener

    /**
     * play() sets this to true only when it reports no error; errors, reportNoInternet() and
     * stop() clear it.
     */
    var ready: Boolean = false

    /** The media player, under the name the service uses. */
    var exoPlayer: ExoPlayer?
        get() = player
        set(value) {
            player = value
        }

    /** A track is prepared and may play. */
    var isInitialized: Boolean
        get() = ready
        set(value) {
            ready = value
        }

    /** The play state (7 after an error or release). */
    var state: Int
        get() = playState
        set(value) {
            playState = value
        }

    fun isPlaying(): Boolean = player?.isPlaying == true

    /** Prepares [track] to play; false when it can't. */
    fun setDataSource(track: Track): Boolean = play(track)
    /**
     * Reset at the start of each play() so that handleError runs at most once per track.
     */
    internal var errorReported = false
    /**
     * Cleared by play(), so only the first STATE_READY after it sets playState; later ready
     * transitions leave the state to onIsPlayingChanged.
     */
    var loaded: Boolean = false

    // 用于处理 Media3 的回调事件
    internal class PlayerListener(private val player: CachingAudioPlayer) : Player.Listener {
        override fun onPlaybackStateChanged(@Player.State playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    player.playState = STATE_BUFFERING
                }
                Player.STATE_READY -> {
                    if (!player.loaded) {
                        player.loaded = true
                        player.playState = STATE_READY
                    }
                }
                // A finished track is only forwarded to the service handler as TRACK_ENDED;
                // playState stays as it is.
                Player.STATE_ENDED -> player.service?.playbackHandler?.sendEmptyMessage(PlaybackHandler.TRACK_ENDED)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                // Audio focus is requested each time playback starts, before the state change is
                // broadcast.
                player.service?.requestAudioFocus()
            }
            player.playState = if (isPlaying) {
                STATE_READY
            } else {
                STATE_PAUSED
            }
            player.service?.notifyAction("org.ElvaNor.CAG.playstatechanged")
        }

        /**
         * The state becomes 7 and ready becomes false on every error, but the service hears only
         * the first one; a null message becomes "exoplayer error code " followed by errorCode.
         */
        override fun onPlayerError(e: PlaybackException) {
            player.playState = STATE_ERROR
            if (!player.errorReported) {
                player.service?.handleError(
                    if (e.message != null) e.message!! else "exoplayer error code " + e.errorCode,
                    player.currentTrack
                )
            }
            player.ready = false
            player.errorReported = true
        }
    }

    init {
        // 保证单例
        proxy = AudioMethodUtil.getInstance().proxy.value
        listener = PlayerListener(this)
        // 初始化 Player，并注册监听
        if (player == null) {
            // The player field is still null here because its initializer runs first, so each
            // instance builds its own ExoPlayer with the application context.
            player = ExoPlayer.Builder(Utils.getApp()).build()
        }
        player?.addListener(listener)
    }

    /**
     * Percentages below 100 are only recorded.
     */
    override fun onCacheAvailable(file: File?, url: String?, percent: Int) {
        cacheProgress = percent
        if (percent == 100) {
            startCacheDownload(url)
        }
    }

    /** start cache download  */
    private fun startCacheDownload(url: String?) {
        // The cache download runs only when the config enables it, the URL is http(s), currentUrl
        // is fully cached and a track is set.
        if (!AudioDataConfig.getInstance().getIsCacheDownload()) {
            return
        }
        if (url == null || url.isEmpty() || !url.startsWith("http")) {
            return
        }
        if (!proxy.isCached(currentUrl) || currentTrack == null) {
            return
        }
        // The work runs on the IO dispatcher so that the proxy callback thread isn't blocked.
        CoroutineScope(Dispatchers.IO).launch {
            SongCache.getInstance().cacheDownloadUrl(this@CachingAudioPlayer, url)
        }
    }

    private fun reportNoInternet() {
        ready = false
        if (!errorReported) {
            errorReported = true
            service?.handleError("no internet", currentTrack)
        }
    }

    fun isReady(): Boolean {
        // A paused player, with playWhenReady false, or one that is still buffering counts as not
        // ready, even after play() succeeded.
        return player != null && ready && player!!.playWhenReady && player!!.playbackState == Player.STATE_READY
    }

    fun play(audio: Track): Boolean {
        // Flags are reset before anything else so that errors found during this call get reported.
        errorReported = false
        ready = false
        currentUrl = ""
        currentTrack = audio
        playState = STATE_BUFFERING
        cacheProgress = 0
        // Listeners learn of the buffering state before the source is resolved.
        service?.let {
            val action = "org.ElvaNor.CAG.playstatechanged"
            it.notifyAction(action)
            it.sendBroadcastAction(action)
        }

        // In local mode the track must be a file on disk; errors don't return early, so the media
        // item is still set and play() returns false.
        if (PlaybackController.isMediaControlLocal()) {
            // 1. Local File Logic
            currentUrl = SongDownloadHelper.getInstance().getTrackFilePath(audio)

            if (audio.downloaded == 4) {
                ready = false
                if (!errorReported) {
                    errorReported = true
                    service?.handleError("no local path", currentTrack)
                }
            } else if (!File(currentUrl).exists()) {
                // 文件丢失处理
                val track = PlaybackController.findTrackByRowId(audio.rowId)
                // A missing file marks both the controller's copy and currentTrack as 4, so the
                // next play() takes the "no local path" branch without the file check; a track
                // with deleteMark above 0 is also removed.
                if (track != null) {
                    track.downloaded = 4
                }
                if (currentTrack != null) {
                    currentTrack!!.downloaded = 4
                }
                if (audio.deleteMark > 0) {
                    PlaybackController.removeTrack(audio, true)
                }
                ApiClient.getInstance().updateTrack(audio)
                ready = false
                if (!errorReported) {
                    errorReported = true
                    service?.handleError("no local path", currentTrack)
                }
            }
            player?.setWakeMode(C.WAKE_MODE_LOCAL)
        } else {
            // 2. Streaming Logic
            var normalUrl: String
            var cacheUrl: String

            // A lowUrl that starts with https makes both URLs count as absolute; otherwise both
            // get the configured base URL as a prefix, so a lowUrl "a.mp3" becomes base + "a.mp3".
            if (audio.lowUrl.startsWith("https")) {
                normalUrl = audio.highUrl
                cacheUrl = audio.lowUrl
            } else {
                normalUrl = AudioDataConfig.getInstance().getAudioBaseUrl() + audio.highUrl
                cacheUrl = AudioDataConfig.getInstance().getAudioBaseUrl() + audio.lowUrl
            }

            // Quality 1 picks the high URL (normalUrl), and any other value picks the low one;
            // when online, the cache of the URL not chosen is deleted.
            val isHighQuality =
                (AudioDataConfig.getInstance().getAuditionSoundQuality() == 1)

            // 2 is the value markDownloaded sets. If the file is gone, the track is marked 4 and
            // falls back to streaming when a network is available.
            if (audio.downloaded == 2) {
                // Downloaded
                currentUrl = SongDownloadHelper.getInstance().getTrackFilePath(audio)
                if (!File(currentUrl).exists()) {
                    // Fallback check
                    val track = PlaybackController.findTrackByRowId(audio.rowId)
                    if (track != null) {
                        track.downloaded = 4
                    }
                    if (currentTrack != null) {
                        currentTrack!!.downloaded = 4
                    }
                    ApiClient.getInstance().updateTrack(audio)

                    if (NetworkUtils.isConnected()) {
                        currentUrl = if (isHighQuality) normalUrl else cacheUrl
                        SongCache.getInstance()
                            .deleteCache(if (isHighQuality) cacheUrl else normalUrl)
                    } else {
                        reportNoInternet()
                    }
                }
            } else {
                // Online logic
                currentUrl = if (isHighQuality) normalUrl else cacheUrl
                if (NetworkUtils.isConnected()) {
                    SongCache.getInstance()
                        .deleteCache(if (isHighQuality) cacheUrl else normalUrl)
                }

                // Offline playback still goes ahead when the proxy already has the chosen URL
                // fully cached.
                if (!NetworkUtils.isConnected() && !proxy.isCached(currentUrl)) {
                    reportNoInternet()
                }
            }
            player?.setWakeMode(C.WAKE_MODE_NETWORK)
        }

        // 3. Proxy Wrapper Logic
        var sourceUrl = currentUrl
        // Dropping the old registration first means the previous track's progress no longer
        // reaches onCacheAvailable; local paths skip the proxy and go straight to the MediaItem.
        proxy.unregisterCacheListener(this)
        if (sourceUrl.startsWith("http", ignoreCase = true)) {
            // 注册监听器
            proxy.registerCacheListener(this, sourceUrl)
            // 已缓存时返回本地文件 URI，否则在代理运行时返回本地代理地址
            sourceUrl = proxy.getProxyUrl(sourceUrl)
        }

        // 4. Player Start Logic (Media3)
        player?.let { exo ->
            // 构建 MediaItem
            exo.setMediaItems(ImmutableList.of(MediaItem.fromUri(sourceUrl)))
            // 准备播放
            exo.prepare()
        }

        // The track is saved even when an error was reported above.
        AudioRoomProvider.getInstance().saveCurrentTrack(currentTrack)
        loaded = false
        if (!errorReported) {
            ready = true
        }
        // The return value is false whenever this call reported an error; setDataSource returns it
        // unchanged.
        return ready
    }

    /** Pauses playback; the player keeps its position. */
    fun pause() {
        // Only the intent to play changes; onIsPlayingChanged then sets state 4 and notifies the
        // service.
        player?.playWhenReady = false
    }

    fun stop() {
        player?.let { exo ->
            exo.stop()
        }
        proxy.unregisterCacheListener(this)
        // The player is stopped and unregistered, and the state uses the same code as an error.
        playState = STATE_ERROR
        ready = false
    }

    companion object {
        // 播放状态机
        private const val STATE_IDLE = 0
        private const val STATE_BUFFERING = 1
        private const val STATE_READY = 3
        private const val STATE_PAUSED = 4
        private const val STATE_ERROR = 7

        /**
         * mark audio as downloaded
         */
        @JvmStatic
        fun markDownloaded(player: CachingAudioPlayer, audio: Track, job: DownloadJob) {
            // Sets downloaded to 2, which play() treats as an offline file, stores quality 2 for
            // high or 1 for low, takes the job size from the matching size field and then reports
            // the job as completed.
            val isHQ = AudioDataConfig.getInstance().getAuditionSoundQuality() == 1
            audio.downloaded = 2
            audio.offlineTitle = audio.title
            audio.offlineName = audio.name
            audio.downloadQuality =
                if (isHQ) 2 else 1
            job.size =
                (if (isHQ) audio.sizeHigh else audio.sizeLow).toInt()
            IDownloadManager.getInstance().onDownloadCompleted(job)
        }
    }
}
