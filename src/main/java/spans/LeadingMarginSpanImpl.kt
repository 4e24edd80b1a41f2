package spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

/**
 * A first-line indent of [indent], which the reader's layout scales with the chosen text size.
 */
class LeadingMarginSpanImpl(val indent: Float) : LeadingMarginSpan {
    override fun getLeadingMargin(first: Boolean): Int = if (first) indent.toInt() else 0

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
    }
}
