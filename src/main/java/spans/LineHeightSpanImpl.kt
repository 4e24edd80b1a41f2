package spans

import android.graphics.Paint
import android.text.style.LineHeightSpan
import net.nightwhistler.htmlspanner.style.StyleValue

/**
 * A CSS line height; the reader's layout works out the height itself from [lineHeight] and the
 * paragraph's [sizeChange], so the span leaves the metrics as they are.
 */
class LineHeightSpanImpl(val lineHeight: StyleValue) : LineHeightSpan {
    var sizeChange = 1f

    override fun chooseHeight(
        text: CharSequence, start: Int, end: Int, spanstartv: Int, lineHeight: Int,
        fm: Paint.FontMetricsInt
    ) {
    }
}
