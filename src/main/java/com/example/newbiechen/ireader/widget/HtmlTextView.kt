/*
 * Custom View that lays out and draws a CharSequence through a TextLayout, using a paint built
 * from the reader settings' text size and typeface. setText trims the text and attaches the view
 * to a Spannable as its own span watcher, so adding, removing or changing an HtmlImageSpan
 * triggers a new measure and redraw. onMeasure builds the layout lazily once there is text and a
 * positive content width, and rebuilds it only when that width changes. It then reports the last
 * line's bottom plus padding as the height, and onDraw paints every line inside the padding. The
 * style setters change the paint or spacing, reset any existing layout and request a new pass.
 */
package com.example.newbiechen.ireader.widget

import android.content.Context
import android.graphics.Canvas
import android.text.SpanWatcher
import android.util.AttributeSet
import android.view.View
import android.text.TextDirectionHeuristics
import com.blankj.utilcode.util.SizeUtils
import com.example.newbiechen.ireader.text.TextLayout
import app.text.TextStylePaint
import org.elvanor.arch.util.AppUtils
import app.reader.settings.ReadSettings
import spans.HtmlImageSpan

class HtmlTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), SpanWatcher {

    /**
     * Stays null until onMeasure first sees non-empty text and a positive content width.
     */
    var layout: TextLayout? = null
    private val paint = TextStylePaint(0)

    internal var text: CharSequence? = null

    init {
        paint.textSize = SizeUtils.dp2px(ReadSettings.instance.textSize2.toFloat()).toFloat()
        paint.typeface = AppUtils.getTypeface()
    }

    fun getText(): CharSequence? = text

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        layout?.drawLines(canvas, 0, layout!!.lineCount - 1)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val text = text
        // Empty text falls back to default measuring, and no layout is built.
        if (text == null || text.length == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // A spec size of 1080 with 40 px padding on each side gives a content width of 1000.
        val contentWidth = android.view.View.MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // A layout whose width already matches is kept. Text and paint changes reach it through
        // reset() in the setters.
        if (contentWidth > 0 && (layout == null || layout!!.width != contentWidth)
        ) {
            layout = TextLayout(
                text,
                text.length,
                paint,
                contentWidth,
                android.text.Layout.Alignment.ALIGN_NORMAL,
                if (AppUtils.isRtlLayout()) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR,
                ReadSettings.instance.getLineSpacing()
            )
        }
        layout?.let {
            // The height is the last line's bottom plus vertical padding, e.g. a bottom of 600
            // with 20 px top and bottom padding gives 640.
            setMeasuredDimension(
                android.view.View.MeasureSpec.getSize(widthMeasureSpec),
                it.getLineBottom(it.lineCount - 1) + paddingTop + paddingBottom
            )
        } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSpanAdded(text: android.text.Spannable, what: Any, start: Int, end: Int) {
        // Only HtmlImageSpan events lead to a new layout pass; all other span events are ignored.
        if (what is HtmlImageSpan) {
            requestLayout()
            invalidate()
        }
    }

    override fun onSpanRemoved(text: android.text.Spannable, what: Any, start: Int, end: Int) {
        if (what is HtmlImageSpan) {
            requestLayout()
            invalidate()
        }
    }

    override fun onSpanChanged(
        text: android.text.Spannable,
        what: Any,
        ostart: Int,
        oend: Int,
        nstart: Int,
        nend: Int
    ) {
        if (what is HtmlImageSpan) {
            requestLayout()
            invalidate()
        }
    }

    fun setLineSpacing(lineSpacing: Float) {
        // Before the first measure the layout is null, so only the relayout request has an effect.
        layout?.spacingMultiplier = lineSpacing
        layout?.reset()
        requestLayout()
        invalidate()
    }

    fun setText(text: CharSequence?) {
        // Only leading and trailing spaces and line breaks are dropped
        this.text = text?.trim { it == ' ' || it == '\n' } ?: ""
        // A null argument is stored as an empty string. For a Spannable, the view registers itself
        // over the whole text so that span edits call the three SpanWatcher methods above.
        if (this.text is android.text.Spannable) {
            (this.text as android.text.Spannable).setSpan(
                this,
                0,
                this.text!!.length,
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Without a layout, the requested measure pass builds one from the new text.
        if (layout == null) {
            requestLayout()
            invalidate()
            return
        }
        // The existing layout takes the new text and keeps its width. A re-measure and redraw are
        // requested here.
        layout?.let {
            it.text = this.text!!
            it.reset()
            requestLayout()
            invalidate()
        }
    }

    fun setTextColor(color: Int) {
        // Colour does not change line breaks, so only a redraw is requested.
        paint.color = color
        invalidate()
    }

    fun setTextSize(size: Int) {
        // The size is given in dp and converted to pixels, so 18 becomes 18 times the screen
        // density.
        val s = SizeUtils.dp2px(size.toFloat()).toFloat()
        paint.textSize = s
        layout?.reset()
        requestLayout()
        invalidate()
    }
}
