// Spotlight library stand-in (see com.takusemba.spotlight.SpotlightView): the shape of the hole.
package shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

interface Shape {
    /** Draws the hole at [point], [value] of its full size (0 to 1). */
    fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint)
}

class CircleShape(val radius: Float) : Shape {
    override fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint) {
        canvas.drawCircle(point.x, point.y, radius * value, paint)
    }
}
