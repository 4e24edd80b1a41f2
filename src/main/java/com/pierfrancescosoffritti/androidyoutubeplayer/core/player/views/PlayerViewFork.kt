package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import listener.FullScreenListener
import org.elvanor.video.player.l
import org.elvanor.video.player.s
import player.PlayerIcons

// The app's own part of the player view, kept over the served YouTubePlayerView (final in 12.1.0):
// its buffering indicator (which holds its state), last state, saved positions, tap masks and
// full-screen view, and the calls the player layout, its controls and the video screens make on it.

/**
 * The buffering indicator, centred over the player. It also holds the fork's state, so the state
 * lives and goes with the player view that holds it.
 */
private class PlayerViewFork(view: YouTubePlayerView) : ProgressBar(view.context) {
    var buffering = false
    var lastState = PlayerState.UNKNOWN
    val clickMasks = ArrayList<() -> Unit>()

    init {
        visibility = View.GONE
        view.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The view follows its own player: buffering, thumbnail and the saved position of an ended video.
        view.addYouTubePlayerListener(d_2(view, 2))
        // The full-screen video the player hands over is shown over the player, which the screen's
        // listeners then let fill the screen.
        view.addFullscreenListener(object : FullscreenListener {
            var shown: View? = null

            override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                shown = fullscreenView
                view.addView(fullscreenView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            override fun onExitFullscreen() {
                shown?.let { view.removeView(it) }
                shown = null
            }
        })
    }
}

private val YouTubePlayerView.fork: PlayerViewFork
    get() = (0 until childCount).map { getChildAt(it) }.filterIsInstance<PlayerViewFork>().firstOrNull() ?: PlayerViewFork(this)

/** The view's inner player view (private in the served class), as the controls reach the player through it. */
class LegacyPlayerView(val playerView: YouTubePlayerView) {
    /** The player of the view's WebView; it takes listeners and commands from the start. */
    val youTubePlayer: YouTubePlayer
        get() = findBridge(playerView)!!.getInstance()

    private fun findBridge(view: View): YouTubePlayerBridge.YouTubePlayerBridgeCallbacks? {
        if (view is YouTubePlayerBridge.YouTubePlayerBridgeCallbacks) return view
        if (view is ViewGroup) for (index in 0 until view.childCount) findBridge(view.getChildAt(index))?.let { return it }
        return null
    }
}

val YouTubePlayerView.legacyTubePlayerView: LegacyPlayerView
    get() {
        fork
        return LegacyPlayerView(this)
    }

private val mainHandler = Handler(Looper.getMainLooper())

/** The handler the player's commands run on (the main thread's). */
val YouTubePlayer.d: Handler get() = mainHandler

/** Adds a listener of the player's events. */
fun YouTubePlayer.a(listener: YouTubePlayerListener): Boolean = addListener(listener)

/** The player is buffering (its buffering view shows). */
var YouTubePlayerView.d: Boolean
    get() = fork.buffering
    set(value) {
        fork.buffering = value
    }

/** The buffering view, centred over the player. */
val YouTubePlayerView.c: View get() = fork

/** Remembers the player's last reported state. */
fun YouTubePlayerView.setLastState(state: PlayerState) {
    fork.lastState = state
}

/** The saved playback positions, "<second>_<time saved>" by video id. */
val YouTubePlayerView.e: SharedPreferences
    get() = context.getSharedPreferences("YouTubePlayerView", Context.MODE_PRIVATE)

/**
 * What a tap on the player runs. A clear mask over the player takes the taps (added on first use)
 * and passes each on to the player view's own click listener too.
 */
val YouTubePlayerView.onClickMasks: MutableList<() -> Unit>
    get() {
        val fork = fork
        if (findViewWithTag<View>(CLICK_MASK) == null) {
            val mask = View(context)
            mask.tag = CLICK_MASK
            mask.setOnClickListener {
                fork.clickMasks.toList().forEach { it() }
                performClick()
            }
            addView(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return fork.clickMasks
    }

private const val CLICK_MASK = "click_mask"

/** Plays [videoId] again (the retry after an unknown error). */
fun YouTubePlayerView.n(videoId: String) = l(videoId, true)

/** Enters full screen, unless the player already shows full screen. */
fun YouTubePlayerView.g() {
    fork
    if (!s) getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
        override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) = youTubePlayer.toggleFullscreen()
    })
}

/** [listener] hears the player enter (c) and leave (b) full screen. */
fun YouTubePlayerView.c(listener: ab.c_2): Boolean {
    fork
    return addFullscreenListener(object : FullscreenListener {
        override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) = listener.c()

        override fun onExitFullscreen() = listener.b()
    })
}

/** [listener] hears the player enter and leave full screen. */
fun YouTubePlayerView.b(listener: FullScreenListener): Boolean {
    fork
    return addFullscreenListener(object : FullscreenListener {
        override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) = listener.onEnterFullScreen()

        override fun onExitFullscreen() = listener.onExitFullScreen()
    })
}

/**
 * The controls' side of full screen: the button shows leave or enter, and the controls hide by
 * themselves during playback only while full screen.
 */
class k_2(private val controls: WebUiControllerView, private val autoHide: g_2) : FullScreenListener {
    override fun onEnterFullScreen() {
        controls.ivFullscreen.setImageResource(PlayerIcons.fullscreenExit)
        WebUiControllerView.applyTint(controls.ivFullscreen.drawable, controls.currentTintColor)
        autoHide.h(true)
    }

    override fun onExitFullScreen() {
        controls.ivFullscreen.setImageResource(PlayerIcons.fullscreen)
        WebUiControllerView.applyTint(controls.ivFullscreen.drawable, controls.currentTintColor)
        autoHide.h(false)
    }
}
