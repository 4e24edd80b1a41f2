// Spotlight library stand-in (see com.takusemba.spotlight.SpotlightView): the controller that shows
// the targets one after another on one spotlight view, and its animation listeners.
package guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.takusemba.spotlight.SpotlightView
import java.lang.ref.WeakReference
import spotlighttarget.Target

/** Told when the spotlight has come up and when it has gone. */
interface OnSpotlightListener {
    fun onStarted()
    fun onEnded()
}

class SpotlightController {
    var duration: Long = 1000L
    var interpolator: TimeInterpolator = DEFAULT_INTERPOLATOR
    /** Colour resource of the dim layer. */
    var overlayColor: Int = 0
    var autoStart: Boolean = false
    var listener: OnSpotlightListener? = null

    /** Targets still to show, the current one first. */
    @JvmField var a: ArrayList<Target?> = ArrayList()
    /** A click closes the current target. */
    @JvmField var f: Boolean = false
    /** A click also ends the whole spotlight. */
    @JvmField var g: Boolean = false

    var targets: ArrayList<Target?>
        get() = a
        set(value) { a = value }
    var closeOnTouch: Boolean
        get() = f
        set(value) { f = value }

    /** Opens the hole over the first target. */
    fun startTarget() {
        val target = a.firstOrNull() ?: return
        getSpotlightView()?.turnUp(target, null)
    }

    /** Fades the spotlight out and takes it off the screen. */
    fun a() {
        val view = getSpotlightView() ?: return
        val animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        animator.duration = duration
        animator.interpolator = interpolator
        animator.addListener(SpotlightAnimationListener(this, 2))
        animator.start()
    }

    companion object {
        @JvmField val DEFAULT_INTERPOLATOR: TimeInterpolator = DecelerateInterpolator(2f)
        @JvmStatic var contextRef: WeakReference<Context?> = WeakReference(null)
        @JvmStatic var spotlightViewRef: WeakReference<SpotlightView?> = WeakReference(null)

        @JvmStatic fun getSpotlightView(): SpotlightView? = spotlightViewRef.get()

        @JvmStatic fun c(): SpotlightView? = getSpotlightView()
    }
}

/**
 * End of a spotlight animation; [mode] 0: the spotlight came up, 1: the current target closed
 * (the next one opens, or the spotlight ends after the last), 2: the spotlight faded out.
 */
class SpotlightAnimationListener(private val controller: SpotlightController, private val mode: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> controller.listener?.onStarted()
            1 -> {
                if (controller.a.isNotEmpty()) controller.a.removeAt(0)
                if (controller.a.isNotEmpty()) controller.startTarget() else controller.a()
            }
            else -> {
                val view = SpotlightController.getSpotlightView() ?: return
                (view.parent as ViewGroup?)?.removeView(view)
                SpotlightController.spotlightViewRef = WeakReference(null)
                controller.listener?.onEnded()
            }
        }
    }
}

/** Redraws [view] on each step of its hole's animation; [mode] is kept for the callers' signature. */
class SpotlightUpdateListener(private val view: SpotlightView, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.invalidate()
    }
}
