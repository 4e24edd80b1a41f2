// Stand-in for the first-run guide's spotlight library (takusemba Spotlight, not served): a dimmed
// full-screen layer with a hole over the current target, grown and shrunk by its animator. See also
// guide.SpotlightController, spotlighttarget.Target and shape.CircleShape.
package com.takusemba.spotlight

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.click.ClickHandler
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2
import spotlighttarget.Target

/** [overlayColorRes] is the colour resource of the dim layer; a click goes to the app's handler with [holder]. */
class SpotlightView(context: Context?, overlayColorRes: Int, holder: n_2) : FrameLayout(context!!) {
    /** Animator of the current target's hole: 0 closed, 1 open. */
    @JvmField var d: ValueAnimator? = null

    /** The target being shown. */
    @JvmField var g: Target? = null

    private val overlayColor = ContextCompat.getColor(context!!, overlayColorRes)
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    init {
        setWillNotDraw(false)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setOnClickListener(ClickHandler(3, this, holder))
    }

    /** Opens the hole over [target] and shows its overlay. */
    fun turnUp(target: Target, listener: android.animation.Animator.AnimatorListener?) {
        removeAllViews()
        target.overlay?.let { addView(it) }
        g = target
        d = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(guide.SpotlightUpdateListener(this@SpotlightView, 0))
            listener?.let { addListener(it) }
            interpolator = target.e
            duration = target.d
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawColor(overlayColor)
        val target = g
        val value = d?.animatedValue as Float?
        if (target != null && value != null) {
            target.shape?.draw(canvas, target.point, value, holePaint)
        }
        canvas.restoreToCount(layer)
    }
}
