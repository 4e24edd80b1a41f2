// The served SwipeRefreshLayout's package-private state, under the short names that a copy of its
// refresh animation listener (ui/anim/ViewAnimListener.kt) uses, read and set by reflection, and
// its spinner scale animation (RefreshAnimation).
package ui.anim

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

private fun layoutField(name: String) =
    SwipeRefreshLayout::class.java.getDeclaredField(name).apply { isAccessible = true }

/** Whether the layout is refreshing (mRefreshing). */
val SwipeRefreshLayout.c: Boolean
    get() = layoutField("mRefreshing").getBoolean(this)

/** The spinner drawable (mProgress). */
val SwipeRefreshLayout.I: CircularProgressDrawable
    get() = layoutField("mProgress").get(this) as CircularProgressDrawable

/** The spinner circle's current top offset (mCurrentTargetOffsetTop). */
var SwipeRefreshLayout.w: Int
    get() = layoutField("mCurrentTargetOffsetTop").getInt(this)
    set(value) = layoutField("mCurrentTargetOffsetTop").setInt(this, value)

/** The spinner circle (mCircleView). */
val SwipeRefreshLayout.C: ImageView
    get() = layoutField("mCircleView").get(this) as ImageView

/** The scale-down animation (mScaleDownAnimation). */
var SwipeRefreshLayout.K: Animation
    get() = layoutField("mScaleDownAnimation").get(this) as Animation
    set(value) = layoutField("mScaleDownAnimation").set(this, value)

/** Puts the layout back to its idle state (reset()). */
fun SwipeRefreshLayout.f() {
    SwipeRefreshLayout::class.java.getDeclaredMethod("reset").apply { isAccessible = true }.invoke(this)
}

/** The spinner circle's animation listener (CircleImageView's mListener). */
var ImageView.animationListener: Animation.AnimationListener?
    get() = javaClass.getDeclaredField("mListener").apply { isAccessible = true }.get(this) as Animation.AnimationListener?
    set(value) {
        javaClass.getMethod("setAnimationListener", Animation.AnimationListener::class.java).invoke(this, value)
    }

/** Scales the layout's spinner circle: up for kind 0, down for kind 1. */
class RefreshAnimation(private val layout: SwipeRefreshLayout, private val kind: Int) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val scale = if (kind == 1) 1f - interpolatedTime else interpolatedTime
        layout.C.scaleX = scale
        layout.C.scaleY = scale
    }
}
