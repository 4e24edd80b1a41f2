// Spotlight library stand-in (see com.takusemba.spotlight.SpotlightView): one highlighted place and
// the builder the guide fills in for it.
package spotlighttarget

import android.animation.TimeInterpolator
import android.app.Activity
import android.graphics.PointF
import android.view.View
import android.view.animation.DecelerateInterpolator
import java.lang.ref.WeakReference
import shape.CircleShape
import shape.Shape

class Target {
    var shape: Shape? = SpotlightBuilder.DEFAULT_SHAPE
    var point: PointF = PointF(0f, 0f)
    var overlay: View? = null

    /** Duration of the hole's animation (ms). */
    @JvmField var d: Long = 1000L
    @JvmField var e: TimeInterpolator = SpotlightBuilder.DEFAULT_INTERPOLATOR

    var duration: Long
        get() = d
        set(value) { d = value }
    var interpolator: TimeInterpolator
        get() = e
        set(value) { e = value }
}

class SpotlightBuilder {
    var point: PointF = DEFAULT_POINT
    var shape: Shape = DEFAULT_SHAPE
    var duration: Long = 1000L
    var activity: WeakReference<Activity?> = WeakReference(null)
    /** Layout of the overlay content; -1 while none is set. */
    var layoutId: Int = -1
    var anchor: PointF? = null
    var radius: Float = 100f

    companion object {
        @JvmField val DEFAULT_POINT = PointF(0f, 0f)
        @JvmField val DEFAULT_SHAPE: Shape = CircleShape(100f)
        @JvmField val DEFAULT_INTERPOLATOR: TimeInterpolator = DecelerateInterpolator(2f)
    }
}
