package org.elvanor.video.helper

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.callbacks.ActionRunnable
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import androidx.core.content.ContextCompat
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils
import org.elvanor.video.player.BaseVideoPlayerActivity

/**
 * A helper class helps user sliding down to close the host Activity.
 */
class SlidingCloseHelper(
    activity: BaseVideoPlayerActivity,
    youTubePlayerView: YouTubePlayerView
) : LifecycleObserver {

    /**
     * The host.
     */
    var activity: BaseVideoPlayerActivity? = activity

    /**
     * The Youtube player view.
     */
    var playerView: YouTubePlayerView? = youTubePlayerView

    /**
     * Whether you are closing the host BaseVideoPlayerActivity. If you are actually closing,
     * no need to update any translation since the transition is taking action.
     */
    var closing = false

    var intercepting = false

    var offsetY = 0f

    var downInPlayer = false

    var scrolled = false

    val rect = Rect()

    /**
     * Whether touch events are handled at all.
     */
    var enabled = true

    // The names the player screen and the touch task use for the gesture state above.
    /** The finger moved past the touch slop inside the player. */
    var dragging: Boolean
        get() = scrolled
        set(value) {
            scrolled = value
        }

    /** Raw y of the finger when the gesture began. */
    var startTranslation: Float
        get() = offsetY
        set(value) {
            offsetY = value
        }

    /** The player's visible rect, filled on each check. */
    val hitRect: Rect get() = rect

    /** The gesture began inside the player, so it may close the screen. */
    var closeEnabled: Boolean
        get() = downInPlayer
        set(value) {
            downInPlayer = value
        }

    var isSwiping: Boolean
        get() = intercepting
        @JvmName("setIsSwiping") set(value) {
            intercepting = value
        }

    var isClosing: Boolean
        get() = closing
        @JvmName("setIsClosing") set(value) {
            closing = value
        }

    /** The closing flag under the name the posted release handling (ActionRunnable 9) uses. */
    var swiping: Boolean
        @JvmName("getSwipingClosed") get() = closing
        @JvmName("setSwipingClosed") set(value) {
            closing = value
        }

    /**
     * Needs a non-null activity at construction; only release clears it.
     */
    val touchSlop = ViewConfiguration.get(this.activity!!).scaledTouchSlop

    val contentView: View = this.activity!!.findViewById(android.R.id.content)

    val interpolator = lazy { AccelerateInterpolator(2f) }

    val gestureDetector = GestureDetector(this.activity, com.dralenor.lyricview.e(this, 2))

    /**
     * Observing the lifecycle lets release drop the activity and player view on ON_DESTROY.
     */
    init {
        this.activity!!.lifecycle.addObserver(this)
        // With long press off, pressing, holding and then moving still yields scroll events.
        gestureDetector.setIsLongpressEnabled(false)
    }


    /** The same slide-down close, in the form the player screens and the lyric gestures call it. */
    fun animateClose() = close()

    /**
     * Slides the content down and finishes the host Activity once the animation ends.
     */
    fun close() {
        // Set before animating so handleTouch ignores touches during the exit; SlidingCloseTask
        // clears it.
        closing = true
        activity?.window?.let { window ->
            if (!AppUtils.supportsLightStatusBar()) {
                val color: Int? = ContextCompat.getColor(Utils.getApp(), R.color.background2)
                    .takeIf { com.bumptech.glide.e.H() }
                // Uses a fixed fallback color when the condition rejects the resource color.
                window.statusBarColor = color ?: -3552823
            } else if (AppUtils.supportsLightStatusBar()) {
                window.statusBarColor = ContextCompat.getColor(Utils.getApp(), R.color.toolbar_color)
                BarUtils.setStatusBarLightMode(window, !com.bumptech.glide.e.H())
            }
        }
        // Slides the content down over 300 ms, accelerating, then SlidingCloseTask mode 0 finishes
        // the activity.
        contentView.animate()
            .translationY(ScreenUtils.getScreenHeight().toFloat())
            .setDuration(300L)
            .setInterpolator(interpolator.value)
            .withEndAction(SlidingCloseTask(this, 0))
            .start()
    }

    /**
     * The gesture detector sees the event at once; the rest is posted and runs later on the main
     * thread.
     */
    fun handleTouch(ev: MotionEvent) {
        if (!enabled || closing) {
            // If you are closing, no need to accept touch events intercept.
            return
        }
        gestureDetector.onTouchEvent(ev)
        val action = ActionRunnable(9, ev, this)
        contentView.post(action)
    }

    /**
     * Activity uses after this become no-ops through safe calls.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        activity = null
        playerView = null
    }
}
