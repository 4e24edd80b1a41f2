// Stand-in for the RichPath library's path (the library is not served): a named path of a vector
// drawing with its fill and stroke and its trim, drawn by RichPathView; each change redraws the view.
package com.richpath

import android.graphics.Path

open class RichPath(src: Path) : Path(src) {
    var name: String? = null
    var fillColor: Int = 0; set(value) { field = value; changed() }
    var strokeColor: Int = 0; set(value) { field = value; changed() }
    var fillAlpha: Float = 1f; set(value) { field = value; changed() }
    var strokeAlpha: Float = 1f; set(value) { field = value; changed() }
    var strokeWidth: Float = 0f; set(value) { field = value; changed() }
    var trimPathStart: Float = 0f; set(value) { field = value; changed() }
    var trimPathEnd: Float = 1f; set(value) { field = value; changed() }
    var trimPathOffset: Float = 0f; set(value) { field = value; changed() }
    var translationX: Float = 0f; set(value) { field = value; changed() }
    var translationY: Float = 0f; set(value) { field = value; changed() }

    /** Set by the view that draws this path. */
    var onChanged: (() -> Unit)? = null

    /** The trim the path was drawn with (start, end, offset), set by the vector parser; restoreTrim brings it back. */
    var drawnTrim = floatArrayOf(0f, 1f, 0f)

    init {
        if (src is RichPath) {
            name = src.name
            fillColor = src.fillColor
            strokeColor = src.strokeColor
            fillAlpha = src.fillAlpha
            strokeAlpha = src.strokeAlpha
            strokeWidth = src.strokeWidth
            trimPathStart = src.trimPathStart
            trimPathEnd = src.trimPathEnd
            trimPathOffset = src.trimPathOffset
            translationX = src.translationX
            translationY = src.translationY
            drawnTrim = src.drawnTrim
        }
    }

    /** Brings the path back to the trim it was drawn with. */
    fun restoreTrim() {
        trimPathStart = drawnTrim[0]
        trimPathEnd = drawnTrim[1]
        trimPathOffset = drawnTrim[2]
    }

    private fun changed() {
        onChanged?.invoke()
    }
}
