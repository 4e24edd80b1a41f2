package app.colorstate

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Fills a rounded rectangle, inset from the bounds on every side, with the color the list gives
 * for the current drawable state.
 */
class RoundRectDrawable(val radius: Float, val inset: Float, val colors: ColorStateList) : Drawable() {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val rect = RectF()
    private var requestedAlpha = 255

    override fun draw(canvas: Canvas) {
        val paint: Paint = paint
        // Falls back to the list's default color when no state set matches.
        paint.color = colors.getColorForState(state, colors.defaultColor)
        // Setting the color also set the paint's alpha to the color's own; the alpha asked for
        // through setAlpha is applied on top of it.
        paint.alpha = paint.alpha * requestedAlpha / 255

        val rect: RectF = rect
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun isStateful(): Boolean {
        return true
    }

    // The color drawn is picked for the state, so a new state asks the view to draw again
    // whenever the list gives colors by state.
    override fun onStateChange(state: IntArray): Boolean {
        return colors.isStateful
    }

    override fun setAlpha(alpha: Int) {
        requestedAlpha = alpha
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // For example, bounds 0,0,100,40 with inset 4 give a rect of 4,4,96,36.
        rect.set(left + inset, top + inset, right - inset, bottom - inset)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
}
