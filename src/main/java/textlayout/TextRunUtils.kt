package textlayout

import android.graphics.Paint

/**
 * Measures the advance of each character of a run of text, shaped in its own direction within
 * its context.
 */
object TextRunUtils {
    @JvmStatic
    fun getTextRunAdvances(
        paint: Paint, chars: CharArray, index: Int, count: Int,
        contextIndex: Int, contextCount: Int, isRtl: Boolean,
        advances: FloatArray?, advancesIndex: Int
    ): Float = paint.getTextRunAdvances(
        chars, index, count, contextIndex, contextCount, isRtl, advances, advancesIndex
    )
}
