package org.elvanor.video.player

import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import java.lang.ref.WeakReference
import java.util.WeakHashMap

// The player view's calls as the video screens make them, kept over the served YouTubePlayerView:
// the video it was asked to play, its player once ready and its full-screen state.

private class PlayerState {
    var videoId: String? = null
    var player: YouTubePlayer? = null
    var fullScreen = false
    var exitFullScreen: (() -> Unit)? = null
    var playerListener: (() -> Unit)? = null
}

private val states = WeakHashMap<YouTubePlayerView, WeakReference<PlayerState>>()

private val YouTubePlayerView.state: PlayerState
    get() = states[this]?.get() ?: PlayerState().also { state ->
            states[this] = WeakReference(state)
            addFullscreenListener(object : FullscreenListener {
                override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                    state.fullScreen = true
                    state.exitFullScreen = exitFullscreen
                }

                override fun onExitFullscreen() {
                    state.fullScreen = false
                    state.exitFullScreen = null
                }
            })
            addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    state.player = youTubePlayer
                }

                // The player moved to another video by itself (not through [l]): the screen is told.
                override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
                    if (state.videoId != null && videoId != state.videoId) {
                        state.videoId = videoId
                        state.playerListener?.invoke()
                    }
                }
            })
    }

/** The id of the video the player plays or was last asked to play ("" before any). */
val YouTubePlayerView.videoId: String get() = state.videoId ?: ""

/** The player, once it is ready. */
val YouTubePlayerView.youtubePlayer: YouTubePlayer? get() = state.player

/** The player shows full screen. */
val YouTubePlayerView.s: Boolean get() = state.fullScreen

/** Leaves full screen. */
fun YouTubePlayerView.k() {
    state.exitFullScreen?.invoke()
}

/** Plays [videoId] at once, or only shows it ready to play when not [autoPlay]. */
fun YouTubePlayerView.l(videoId: String, autoPlay: Boolean) {
    val state = state
    state.videoId = videoId
    getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
        override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
            state.player = youTubePlayer
            if (autoPlay) youTubePlayer.loadVideo(videoId, 0f) else youTubePlayer.cueVideo(videoId, 0f)
        }
    })
}

/** [listener] runs when the player moves to another video by itself. */
fun YouTubePlayerView.setPlayerListener(listener: () -> Unit) {
    state.playerListener = listener
}

/** Adds a listener of the player's events. */
fun YouTubePlayerView.b(listener: YouTubePlayerListener): Boolean = addYouTubePlayerListener(listener)

/** Adds a listener of the player's full-screen changes. */
fun YouTubePlayerView.b(listener: FullscreenListener): Boolean = addFullscreenListener(listener)

/**
 * The player screen's side of full screen: the screen turns to landscape and hides the system bars
 * while the player fills it, and lays itself out again when it leaves.
 */
class PlayerViewCallback(private val activity: BaseVideoPlayerActivity) : FullscreenListener {
    override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
        activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        org.elvanor.arch.util.AppUtils.enterFullScreen(activity)
    }

    override fun onExitFullscreen() {
        activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        activity.updateLayoutForConfiguration()
    }
}

/** Loads the next page of the list when it is pulled up at its end. */
internal fun com.scwang.smart.refresh.layout.SmartRefreshLayout.t(listener: com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) {
    setOnLoadMoreListener(listener)
}

internal fun com.scwang.smart.refresh.layout.SmartRefreshLayout.t(action: callback.Action) {
    setOnLoadMoreListener { action.run() }
}

internal fun com.scwang.smart.refresh.layout.SmartRefreshLayout.t(listener: close.OnCloseListener) {
    setOnLoadMoreListener { listener.onClose() }
}

private fun com.scwang.smart.refresh.layout.SmartRefreshLayout.flag(name: String): java.lang.reflect.Field =
    com.scwang.smart.refresh.layout.SmartRefreshLayout::class.java.getDeclaredField(name).apply { isAccessible = true }

/** Load-more was set by the screen (not left to the layout's default). */
internal var com.scwang.smart.refresh.layout.SmartRefreshLayout.j0: Boolean
    get() = flag("mManualLoadMore").getBoolean(this)
    set(value) {
        flag("mManualLoadMore").setBoolean(this, value)
    }

/** Pulling up at the end of the list loads more. */
internal var com.scwang.smart.refresh.layout.SmartRefreshLayout.N: Boolean
    get() = flag("mEnableLoadMore").getBoolean(this)
    set(value) {
        setEnableLoadMore(value)
    }

/** Callbacks that fill the news player's list from the loaded videos of its recommendations. */
fun playNextListSuccess(play: NewsNextPlay, resIds: Map<String, Int?>, shares: Map<String, String?>) =
    NewsCalcPlayNextListSuccess(
        play,
        resIds.filterValues { it != null }.mapValues { it.value!! },
        shares.filterValues { it != null }.mapValues { it.value!! }
    )

fun playNextListFailure(play: NewsNextPlay) = NewsCalcPlayNextListError(play)

// The video details and playlist pages in the forms the video screens request them.

/** A page of a Vimeo album ([pageToken] is the page number, null for the first). */
fun org.elvanor.arch.vimeoApi.VimeoApi.getPlaylist(playlistId: String, pageToken: String?, onSuccess: (org.elvanor.router.model.PlaylistData) -> Unit, onError: (Int) -> Unit) =
    org.elvanor.arch.videoApi.VideoApi.loadPlaylist(playlistId, pageToken, onSuccess, onError)

/** A news post with its recommended videos ([recomm] "1"). */
suspend fun api.ApiService.getNewsRead(id: String, recomm: String) = getNewsPost(id, recomm)
