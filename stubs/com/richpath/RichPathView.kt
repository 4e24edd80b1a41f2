// Stand-in for the RichPath library's view (the library is not served): a View that draws the
// paths of a vector drawing scaled from its viewport to the view, and finds a path by name (j).
package com.richpath

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import cc.b_2

open class RichPathView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var vector: b_2? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setVectorDrawable(vector: b_2) {
        this.vector = vector
        vector.k.forEach { it.onChanged = { invalidate() } }
        invalidate()
    }

    /** The path of the given name, or null. */
    fun j(name: String): RichPath? = vector?.k?.firstOrNull { it.name == name }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val vector = vector ?: return
        val viewportWidth = if (vector.g > 0f) vector.g else vector.d
        val viewportHeight = if (vector.h > 0f) vector.h else vector.c
        if (viewportWidth <= 0f || viewportHeight <= 0f) return
        canvas.save()
        canvas.scale(width / viewportWidth, height / viewportHeight)
        for (path in vector.k) {
            val shape = trimmed(path)
            canvas.save()
            canvas.translate(path.translationX, path.translationY)
            if (path.fillColor != 0) {
                paint.style = Paint.Style.FILL
                paint.color = path.fillColor
                paint.alpha = (Color.alpha(path.fillColor) * path.fillAlpha).toInt()
                canvas.drawPath(shape, paint)
            }
            if (path.strokeColor != 0 && path.strokeWidth > 0f) {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = path.strokeWidth
                paint.color = path.strokeColor
                paint.alpha = (Color.alpha(path.strokeColor) * path.strokeAlpha).toInt()
                canvas.drawPath(shape, paint)
            }
            canvas.restore()
        }
        canvas.restore()
    }

    private fun trimmed(path: RichPath): Path {
        if (path.trimPathStart == 0f && path.trimPathEnd == 1f && path.trimPathOffset == 0f) return path
        val measure = PathMeasure(path, false)
        val length = measure.length
        val start = ((path.trimPathStart + path.trimPathOffset) % 1f) * length
        val end = ((path.trimPathEnd + path.trimPathOffset) % 1f).let { if (it == 0f && path.trimPathEnd > 0f) 1f else it } * length
        val out = Path()
        if (start <= end) {
            measure.getSegment(start, end, out, true)
        } else {
            measure.getSegment(start, length, out, true)
            measure.getSegment(0f, end, out, true)
        }
        return out
    }
}
