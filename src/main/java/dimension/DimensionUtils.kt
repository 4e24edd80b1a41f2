package dimension

import android.content.res.Resources
import android.util.TypedValue

/** Sizes of the reader's text: a size in scaled pixels, as in the settings and the book's CSS, to device pixels. */
object DimensionUtils {
    @JvmStatic
    fun scaleOf(size: Number): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size.toFloat(), Resources.getSystem().displayMetrics)
}
