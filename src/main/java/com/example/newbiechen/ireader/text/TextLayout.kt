/*
 * Lays out plain or spanned text into lines of a fixed pixel width, then draws those lines, a
 * selection and its handles on a Canvas. Construction runs layoutText, which walks the text
 * paragraph by paragraph, measures character advances, and resolves bidi levels and break
 * opportunities. It passes each finished line to addLine. addLine packs the line's start, top,
 * ascent and flags into lineData and its directional runs into lineRuns, and the query and drawing
 * methods read those arrays back. The pooled TextInfo and FontMetricsInt are live only during a
 * layout: init and reset obtain them, call layoutText, then release them.
 */
package com.example.newbiechen.ireader.text

import android.graphics.Canvas
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Selection
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AlignmentSpan
import android.text.style.LeadingMarginSpan
import android.text.style.LineHeightSpan
import android.text.style.MetricAffectingSpan
import android.text.style.ParagraphStyle
import android.text.style.RelativeSizeSpan
import android.text.style.ReplacementSpan
import android.text.style.TabStopSpan
import android.util.SparseArray

import app.text.BitMask
import app.text.TextInfo
import textlayout.TextRunUtils
import app.text.TextStylePaint
import app.text.TypedBox
import app.dispatch2.TypedDispatcher

import androidx.core.content.ContextCompat
import app.util.noteColor as noteStyleColor
import pool.DispatcherPool
import app.reader.settings.ReadSettings

import com.blankj.utilcode.R.attr
import com.facebook.appevents.cloudbridge.AppHelpers

import de.fenlator.jhyphenator.Hyphenator

import java.nio.CharBuffer
import java.text.Bidi
import java.text.BreakIterator
import java.util.Arrays
import java.util.Locale

import kotlin.math.max
import kotlin.math.min

import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics

import dimension.DimensionUtils

import net.nightwhistler.htmlspanner.style.StyleValue.Unit as StyleValueUnit

import org.elvanor.arch.R.color
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.R.drawable

import spans.HtmlImageSpan
import spans.LeadingMarginSpanImpl
import spans.LineHeightSpanImpl
import spans.NoJustifySpan
import spans.VerticalMarginSpan

import spans.SpanUtils

/**
 * The primary constructor takes the spacing multiplier directly. bufEnd is the exclusive end
 * offset to lay out, and width is the full line width before any leading margins. Every property
 * below is declared before the init block that calls layoutText, so each one is initialised when
 * layout starts. A field moved below that block would still hold its default value while
 * layoutText runs.
 */
class TextLayout(
    var mText: CharSequence,
    bufEnd: Int,
    val mPaint: TextStylePaint,
    var width: Int,
    val mAlignment: Layout.Alignment,
    textDirection: TextDirectionHeuristic?,
    spacingMultiplier: Float
) {

    /** Lays out with the reader's line spacing step: 0 small (1.0), 2 large (1.5), else medium (1.2). */
    constructor(
        text: CharSequence,
        bufEnd: Int,
        paint: TextStylePaint,
        width: Int,
        alignment: Layout.Alignment,
        textDirection: TextDirectionHeuristic?,
        lineSpacingStep: Int
    ) : this(text, bufEnd, paint, width, alignment, textDirection, when (lineSpacingStep) {
        0 -> 1f
        2 -> 1.5f
        else -> 1.2f
    })

    /**
     * Number of lines laid out; addLine increments it after writing each line. Once a line exists,
     * lineData also holds the slot after the last line, which carries the end offset and bottom y
     * read by getLineEnd and getLineBottom.
     */
    var lineCount = 0

    /** The text laid out. */
    var text: CharSequence
        get() = mText
        set(value) {
            // Replacing the text does not lay it out again; reset must follow. The break cache is
            // cleared because its keys are paragraph indexes, so without this the new text's
            // paragraphs would reuse break offsets computed for the old text. isSpanned keeps the
            // value computed for the first text.
            mText = value
            lineBreakCache.clear()
        }

    /**
     * Extra spacing computed for the most recently added line. addLine reuses it unchanged for a
     * line holding a non-inline image, so such a line gets the spacing of the line before it.
     */
    var lineSpacingExtra = 0

    /**
     * Reused across draws; drawSelection sets its color each time before painting the selection
     * path.
     */
    val selectionPaint = Paint()

    /**
     * Extra width to add per gap on justified lines, keyed by line index. Lines with no entry read
     * as 0 through getJustifySpacing, and reset clears the array before laying out again.
     */
    val mLineJustifySpacing by lazy { SparseArray<Float>() }

    /**
     * Scratch font metrics filled for each style run during layout. It is set to null once layout
     * ends, so it is only usable inside layoutText.
     */
    var fontMetrics: Paint.FontMetricsInt? = Paint.FontMetricsInt()

    /** Line break positions of each paragraph, keyed by paragraph index. */
    val lineBreakCache = HashMap<Int, IntArray>()

    /**
     * In a right-to-left layout the start handle uses the start-handle image. Otherwise it uses
     * the end-handle image, which drawSelection places extending rightward from the selection
     * start. The chosen resource is then compared against two theme attribute ids to pick how it
     * is loaded.
     */
    val startHandle: Drawable = run {
        val startRes = (if (AppUtils.isRtl()) drawable.text_select_handle_start else null)
            ?: drawable.text_select_handle_end
        val context = Utils.getApp()
        if (startRes != attr.selectableItemBackground
            && startRes != attr.actionBarItemBackground
        ) {
            AppHelpers.getCompatDrawable(context, startRes) as Drawable
        } else {
            d0_2.G0(context, startRes)
        }
    }

    /**
     * Mirrors startHandle. Right-to-left layouts use the end-handle image. Others use the
     * start-handle image, which drawSelection places extending leftward from the selection end.
     */
    val endHandle: Drawable = run {
        val endRes: Int = (if (AppUtils.isRtl()) drawable.text_select_handle_end else null)
            ?: drawable.text_select_handle_start
        val context = Utils.getApp()
        if (endRes != attr.selectableItemBackground
            && endRes != attr.actionBarItemBackground
        ) {
            AppHelpers.getCompatDrawable(context, endRes) as Drawable
        } else {
            d0_2.G0(context, endRes)
        }
    }

    /**
     * Captured once and passed to the hyphenator in layoutText, while the break iterator there
     * reads the locale afresh on each layout.
     */
    val locale: Locale = AppUtils.locale()

    val selectionPath = Path()

    /**
     * Two density-independent pixels, converted once. getLineBaseline adds it below the descent so
     * that handles and selection bottoms sit just under the glyphs.
     */
    val verticalPadding = SizeUtils.dp2px(2f).toFloat()

    /**
     * Sets the typeface before the layout init block below runs, so measured widths use the app's
     * typeface.
     */
    init {
        mPaint.typeface = AppUtils.typeface()
    }

    /**
     * Directional runs per line, indexed by line. BitMask.BITS_26 marks a line that is one
     * left-to-right run, and BITS_27 one right-to-left run at the paragraph level. Otherwise the
     * masks hold pairs of ints: the run start relative to the line, then the run length in the low
     * 26 bits with the bidi level from bit 26 upward. addLine grows this array together with
     * lineData.
     */
    var lineRuns = arrayOfNulls<BitMask>(8)

    /**
     * Four ints per line:
     *
     *  0. start offset (low 29 bits) | tab flag (bit 29) | paragraph direction (bits 30-31)
     *  1. top of line
     *  2. ascent of line
     *  3. 1 if the line ends at a hyphenation point
     */
    var lineData = IntArray(8)

    /**
     * Per-paragraph measuring buffers for characters, advances and bidi levels, reused across
     * paragraphs. It is obtained from a pool and released right after layout, after which it is
     * null.
     */
    var pooledContext: TextInfo? = TextInfo.obtain()

    /**
     * Computed once from the constructor text; the text setter does not update it.
     */
    val isSpanned = mText is Spanned

    val textDirection = textDirection

    var spacingMultiplier = spacingMultiplier

    /**
     * layoutText dereferences pooledContext and fontMetrics, so they are released only after it
     * returns. Any later layout must go through reset, which re-creates both.
     */
    init {
        layoutText(mText, bufEnd, mPaint, width, textDirection, spacingMultiplier)
        TextInfo.recycle(pooledContext)
        pooledContext = null
        fontMetrics = null
    }

    /**
     * The direction sits in bits 30 and 31, and the signed shift keeps its sign. 1 shl 30 reads
     * back as 1, and -1 shl 30 (both bits set) reads back as -1, so callers compare against 1 and
     * -1.
     */
    fun getLineDirection(line: Int): Int {
        return lineData[line * 4] shr 30
    }

    /**
     * Get the top y position of the specified line
     *
     * @param line which line to examine (0..getLineCount() - 1)
     * @return the y-coordinate of the top of the specified line
     */
    fun getLineTop(line: Int): Int {
        return lineData[line * 4 + 1]
    }

    /**
     * Returns the y position just below the text of the specified line, including the
     * vertical padding. Selection handles are drawn from here.
     *
     * @param line which line to examine (0..getLineCount() - 1)
     */
    fun getLineBaseline(line: Int): Int {
        // lineData stores the ascent, which is negative, so subtracting it moves down from the
        // line top to the baseline. A top of 100 with ascent -30 gives baseline 130. With a paint
        // descent of 8 and 4 px of padding, the result is 142.
        val baseline = (getLineTop(line) - lineData[line * 4 + 2]).toFloat()
        return (mPaint.descent() + baseline + verticalPadding).toInt()
    }

    fun getLineBottom(line: Int): Int {
        // A line's bottom is the top stored in the next slot. This works for the last line only
        // because addLine writes that slot too.
        return lineData[(line + 1) * 4 + 1]
    }

    fun getJustifySpacing(line: Int): Float {
        return mLineJustifySpacing.get(line) ?: 0.0f
    }

    /**
     * Returns end unchanged for the last line. Otherwise it walks back over trailing spaces and
     * tabs, but a newline met first is only excluded. For 'ab' plus two spaces and a newline (0 to
     * 5) it returns 4, keeping the spaces. For 'ab' plus two spaces with no newline it returns 2.
     * getLineWidth and drawLines use the result, so trailing blanks do not count toward width or
     * alignment.
     */
    fun getVisibleLineEnd(
        line: Int,
        start: Int,
        end: Int
    ): Int {
        val text = mText
        if (line == lineCount - 1) {
            return end
        }
        var i = end
        while (i > start) {
            val ch = text[i - 1]
            if (ch == '\n') {
                return i - 1
            }
            if (ch != ' ' && ch != '\t') {
                break
            }
            --i
        }
        return i
    }

    /**
     * Adds to dest one rectangle per directional run that overlaps the selection on this line. The
     * line end is first pulled back over trailing newlines and spaces, so the highlight stops at
     * the last visible glyph. Run offsets come from lineRuns and x edges from getOffsetX. With
     * disableFill the rectangle is a 1-dp underline at bottom; otherwise it is a filled box
     * reaching down to bottom.
     */
    fun addSelectionRect(
        line: Int,
        selectionStart: Int,
        selectionEnd: Int,
        top: Int,
        bottom: Int,
        dest: Path,
        disableFill: Boolean
    ) {
        val lineStart = getLineStart(line)
        var lineEnd = getLineEnd(line)
        val data = lineRuns[line]
        while (lineEnd > lineStart) {
            if (mText[lineEnd - 1] != '\n' && mText[lineEnd - 1] != ' ') {
                break
            }
            --lineEnd
        }
        var run = 0
        // The masks are read in pairs, so the index advances by two; the entry for each line is
        // set by addLine.
        while (run < data!!.masks.size) {
            val start = lineStart + data.masks[run]
            // Only the low 26 bits hold the run length; the upper bits carry the bidi level and
            // are masked off.
            var end = (data.masks[run + 1] and 0x3ffffff) + start
            if (end > lineEnd) {
                end = lineEnd
            }
            // The test is inclusive at both ends, so a selection touching a run boundary still
            // reaches it. The st != en check then drops the zero-width overlap.
            if (selectionStart <= end && selectionEnd >= start) {
                val st = max(selectionStart, start)
                val en = min(selectionEnd, end)
                if (st != en) {
                    val left: Float
                    val right: Float
                    // In a right-to-left run the start offset lies to the right of the end offset,
                    // so the two x values are ordered with min and max.
                    val sx = getOffsetX(st, line, false)
                    val ex = getOffsetX(en, line, true)
                    left = min(sx, ex)
                    right = max(sx, ex)
                    if (disableFill) {
                        val y = bottom.toFloat()
                        dest.addRect(left, y - SizeUtils.dp2px(1f).toFloat(), right, y, Path.Direction.CW)
                    } else {
                        val selectionSize = SizeUtils.dp2px(2f).toFloat()
                        // The box is the text height plus 2 dp, measured up from bottom, but it
                        // never starts below the line top. With bottom 140, descent minus ascent
                        // 36 and 4 px of slack, the computed top is 100. A line top of 90 is used
                        // instead of that, while a line top of 110 keeps 100.
                        var rectTop = bottom - (mPaint.descent() - mPaint.ascent() + selectionSize)
                        if (!(top > rectTop)) {
                            rectTop = top.toFloat()
                        }
                        dest.addRect(
                            left,
                            rectTop,
                            right,
                            bottom.toFloat(),
                            Path.Direction.CW
                        )
                    }
                }
            }
            run += 2
        }
    }

    /**
     * Builds one path for the part of the selection on lines firstLine to lastLine and paints it.
     * For a focused, filled selection it then draws the two handles. A selection reaching beyond
     * those lines is clamped to the first line's start or the last line's end. The first line is
     * covered from the selection start to its end, middle lines whole, and the last line from its
     * start to the selection end. Each rectangle's bottom is the line's padded baseline, capped at
     * the line bottom.
     */
    fun drawSelection(
        canvas: Canvas,
        firstLine: Int,
        lastLine: Int,
        top: Int,
        bottom: Int,
        selectionFocused: Boolean,
        disableFill: Boolean
    ) {
        val selectionPath = selectionPath
        // Offsets of -1 mean the text has no selection, and an empty selection also draws nothing.
        // selectionPath is reset first so no old rectangles are painted.
        var selectionStart = Selection.getSelectionStart(mText)
        var selectionEnd = Selection.getSelectionEnd(mText)
        selectionPath.reset()
        if (selectionStart != -1 && selectionEnd != -1 && selectionStart != selectionEnd) {
            // A selection made backward is swapped so that start never exceeds end for the line
            // lookups below.
            if (selectionEnd < selectionStart) {
                val temp = selectionEnd
                selectionEnd = selectionStart
                selectionStart = temp
            }
            var startLine = getLineForOffset(selectionStart)
            var endLine = getLineForOffset(selectionEnd)
            if (startLine < firstLine) {
                startLine = firstLine
                selectionStart = getLineStart(startLine)
            }
            if (endLine > lastLine) {
                endLine = lastLine
                selectionEnd = getLineEnd(endLine)
            }
            val startTop = getLineTop(startLine)
            // For a single-line selection startLine equals endLine, so this is that line's padded
            // baseline.
            var startBottom = getLineBaseline(endLine)
            val endBottom = getLineBottom(endLine)
            if (startBottom > endBottom) {
                startBottom = endBottom
            }
            if (startLine == endLine) {
                // An unfocused selection is drawn as an underline instead of a filled box when the
                // note style setting equals 4. The same flag is passed for every line.
                addSelectionRect(
                    startLine,
                    selectionStart,
                    selectionEnd,
                    startTop,
                    startBottom,
                    selectionPath,
                    !selectionFocused && ReadSettings.noteStyle() == 4
                )
            } else {
                var startBottom = getLineBaseline(startLine)
                val lineBottom = getLineBottom(startLine)
                if (startBottom > lineBottom) {
                    startBottom = lineBottom
                }
                addSelectionRect(
                    startLine,
                    selectionStart,
                    getLineEnd(startLine),
                    startTop,
                    startBottom,
                    selectionPath,
                    !selectionFocused && ReadSettings.noteStyle() == 4
                )
                for (i in startLine + 1 until endLine) {
                    var startBottom = getLineBaseline(i)
                    val endBottom = getLineBottom(i)
                    if (startBottom > endBottom) {
                        startBottom = endBottom
                    }
                    val startTop = getLineTop(i)
                    addSelectionRect(
                        i,
                        getLineStart(i),
                        getLineEnd(i),
                        startTop,
                        startBottom,
                        selectionPath,
                        !selectionFocused && ReadSettings.noteStyle() == 4
                    )
                }
                startBottom = getLineBaseline(endLine)
                val endBottom = getLineBottom(endLine)
                if (startBottom > endBottom) {
                    startBottom = endBottom
                }
                val endTop = getLineTop(endLine)
                addSelectionRect(
                    endLine,
                    getLineStart(endLine),
                    selectionEnd,
                    endTop,
                    startBottom,
                    selectionPath,
                    !selectionFocused && ReadSettings.noteStyle() == 4
                )
            }
        }
        if (!selectionPath.isEmpty) {
            val selectionPaint = selectionPaint
            if (selectionFocused) {
                selectionPaint.color = d0_2.h0(
                    0.3f,
                    ContextCompat.getColor(Utils.getApp(), color.main)
                )
            } else {
                selectionPaint.color = noteStyleColor(ReadSettings.noteStyle())
            }
            canvas.save()
            // Only filled selections are clipped to the band between top and bottom; the underline
            // form is drawn without clipping.
            if (!disableFill) {
                canvas.clipRect(
                    0,
                    top,
                    width,
                    bottom
                )
            }
            canvas.drawPath(selectionPath, selectionPaint)
            canvas.restore()
            // Handle positions come from the unclamped selection, read again from the text, so
            // each handle sits at the real selection end. A handle is drawn only when the line of
            // its end is among the drawn lines.
            if (selectionFocused && !disableFill) {
                val selectionLeftStart = Selection.getSelectionStart(mText)
                val selectionLeftEnd = Selection.getSelectionEnd(mText)
                val selLeft = min(selectionLeftStart, selectionLeftEnd)
                val selRight = max(selectionLeftStart, selectionLeftEnd)
                val lineLeft = getLineForOffset(selLeft)
                val bottomLeft = getLineBaseline(lineLeft)
                val offsetLeft = getOffsetX(selLeft, lineLeft, false)
                if (firstLine <= lineLeft && lineLeft <= lastLine) {
                    val startDrawable = startHandle
                    // In a right-to-left layout the start handle extends left of the offset;
                    // otherwise it extends right of it. Both hang below the padded baseline.
                    if (AppUtils.isRtl()) {
                        startDrawable.setBounds(
                            (offsetLeft - startDrawable.intrinsicWidth).toInt(),
                            bottomLeft,
                            offsetLeft.toInt(),
                            startDrawable.intrinsicHeight + bottomLeft
                        )
                    } else {
                        startDrawable.setBounds(
                            offsetLeft.toInt(),
                            bottomLeft,
                            (offsetLeft + startDrawable.intrinsicWidth).toInt(),
                            startDrawable.intrinsicHeight + bottomLeft
                        )
                    }
                    startDrawable.draw(canvas)
                }
                var offsetRight: Float
                var bottomRight: Int
                var lineRight: Int = getLineForOffset(selRight)
                if (getLineStart(lineRight) == selRight) {
                    // The selection ends at a line start: put the handle at the end of the previous line.
                    lineRight--
                    bottomRight = getLineBaseline(lineRight)
                    // The end x here is the line's indent offset plus its visible width, using the
                    // same margin rule as getOffsetX. The leading margin applies on the left
                    // unless the line is right-to-left, and on the right unless it is
                    // left-to-right.
                    val left: Int = if (getLineDirection(lineRight) != -1 && isSpanned) {
                        getLeadingMarginTotal(lineRight)
                    } else {
                        0
                    }
                    val right = width
                    offsetRight = getLineIndentOffset(
                        lineRight,
                        left,
                        if (getLineDirection(lineRight) != 1 && isSpanned) {
                            right - getLeadingMarginTotal(lineRight)
                        } else {
                            right
                        }
                    ).toFloat()
                    offsetRight += getLineWidth(lineRight, null)
                } else {
                    bottomRight = getLineBaseline(lineRight)
                    offsetRight = getOffsetX(selRight, lineRight, true)
                }
                // The end handle is drawn only when its line is among the drawn lines; for an end
                // at a line start, that is the previous line.
                if (firstLine <= lineRight && lineRight <= lastLine) {
                    val endDrawable = endHandle
                    if (AppUtils.isRtl()) {
                        endDrawable.setBounds(
                            offsetRight.toInt(),
                            bottomRight,
                            (offsetRight + endDrawable.intrinsicWidth).toInt(),
                            endDrawable.intrinsicHeight + bottomRight
                        )
                    } else {
                        endDrawable.setBounds(
                            (offsetRight - endDrawable.intrinsicWidth).toInt(),
                            bottomRight,
                            offsetRight.toInt(),
                            endDrawable.intrinsicHeight + bottomRight
                        )
                    }
                    endDrawable.draw(canvas)
                }
            }
        }
    }

    /**
     * Return the start position of the specified line
     *
     * @param line which line to examine (0..getLineCount() - 1)
     * @return the start position of the specified line
     */
    fun getLineStart(line: Int): Int {
        // The low 29 bits hold the offset. Bits 29 to 31 carry the tab flag and paragraph
        // direction written by addLine.
        return lineData[line * 4] and 0x1fffffff
    }


    /**
     * Return the end position of the specified line
     *
     * @param line which line to examine (0..getLineCount() - 1)
     * @return the end position of the specified line
     */
    fun getLineEnd(line: Int): Int {
        // Reads the next slot's start, so for the last line it returns the end offset that addLine
        // wrote after it.
        return getLineStart(line + 1)
    }

    /**
     * Moves [start] back to the beginning of a surrogate pair or of a replacement span
     * that contains it.
     *
     * @param start The text offset
     * @return the adjusted offset
     */
    fun getCharBoundaryBefore(start: Int): Int {
        // Requires start to be a valid index into the text, because the character at start is
        // read. A low surrogate preceded by a high surrogate moves start back one, so offset 5
        // inside a pair at 4 and 5 becomes 4. A replacement span strictly containing start moves
        // it to the span start: a span over 2 to 6 turns 4 into 2, while 2 and 6 stay.
        var start = start
        if (start == 0) return 0
        val text = mText
        val ch = text[start]
        if (ch >= '\uDC00' && ch <= '\uDFFF') {
            val prev = text[start - 1]
            if (prev >= '\uD800' && prev <= '\uDBFF') {
                --start
            }
        }
        if (isSpanned) {
            val spanned = text as Spanned
            val spans = spanned.getSpans(
                start, start,
                ReplacementSpan::class.java
            )
            for (i in spans.indices) {
                val spanStart = spanned.getSpanStart(spans[i])
                val spanEnd = spanned.getSpanEnd(spans[i])
                if (spanStart < start && spanEnd > start) {
                    start = spanStart
                }
            }
        }
        return start
    }

    /**
     * Returns the numeric horizontal offset to the ends of the specified [offset].
     *
     * @param offset The offset number of the specified range
     * @param line The line number of the specified range
     * @param trailing where to retrieve the offset for the non-grapheme cluster
     * @return The horizontal offset of this line
     */
    fun getOffsetX(offset: Int, line: Int, trailing: Boolean): Float {
        // Finds the x of offset in two parts. A pooled dispatcher measures the distance from the
        // line start, then getLineIndentOffset adds where the line begins after margins and
        // alignment. The dispatcher is reset with the same paint, runs, tab stops and justify
        // values that drawLines uses, so positions match what is drawn. It goes back to the pool
        // right after measuring.
        val lineStart: Int = getLineStart(line)
        val lineEnd: Int = getLineEnd(line)
        val direction: Int = getLineDirection(line)
        val isTabLine: Boolean = isTabLine(line)
        val directions = lineRuns[line]
        var tabStops: TypedBox? = null
        // Tab stop spans are looked up only on lines flagged as holding a tab; with none found,
        // tabStops stays null.
        if (isTabLine) {
            val cs = mText
            if (cs is Spanned) {
                val stopSpans = SpanUtils.getSpans(cs, lineStart, lineEnd, TabStopSpan::class.java)
                if (stopSpans.isNotEmpty()) {
                    tabStops = TypedBox(stopSpans)
                }
            }
        }
        val dispatcher = DispatcherPool.obtainPooledInstance()
        dispatcher.reset(
            mPaint,
            mText,
            lineStart,
            lineEnd,
            direction,
            directions,
            isTabLine,
            tabStops,
            getJustifySpacing(line),
            isJustified(line)
        )
        val target = dispatcher.getHorizontalOffset(offset - lineStart, trailing)
        DispatcherPool.recycleInstance(dispatcher)

        // line leading margin
        val left = if (getLineDirection(line) != -1 && isSpanned) getLeadingMarginTotal(line) else 0
        // For width 1000 and a 40 px margin, a left-to-right line spans 40 to 1000, and a
        // right-to-left line spans 0 to 960.
        val right = if (getLineDirection(line) != 1 && isSpanned) width - getLeadingMarginTotal(line) else width
        return getLineIndentOffset(line, left, right) + target
    }

    /**
     * Returns the width of the visible text of the specified line.
     */
    fun getLineWidth(line: Int, tabStops: TypedBox?): Float {
        // Measures from the line start to getVisibleLineEnd, so trailing blanks on all but the
        // last line are left out. The width is the dispatcher's offset at its full length. The
        // local width hides the property of the same name.
        val start = getLineStart(line)
        val end = getVisibleLineEnd(line, getLineStart(line), getLineStart(line + 1))
        val isTabLine = isTabLine(line)
        val directions = lineRuns[line]
        val direction = getLineDirection(line)
        val dispatcher = DispatcherPool.obtainPooledInstance()
        dispatcher.reset(
            mPaint, mText, start, end, direction, directions,
            isTabLine, tabStops, getJustifySpacing(line), isJustified(line)
        )
        val width = dispatcher.getHorizontalOffset(dispatcher.length, false)
        DispatcherPool.recycleInstance(dispatcher)
        return width
    }

    /**
     * Returns the horizontal position of [offset] on [line], choosing the trailing edge
     * when the run before the offset has a lower bidi level than the run at the offset.
     *
     * @param line the line index
     * @param offset the text offset
     */
    fun getPrimaryOffset(line: Int, offset: Int): Float {
        // offset picks the line whose runs are searched, while line is what getOffsetX measures
        // on. When offset falls strictly inside a run, the leading edge is returned at once. At a
        // run start, the level of that run is compared with the level of the run holding offset -
        // 1. At the line start, that earlier level comes from the paragraph direction. On a
        // left-to-right line with level 0 at 0 to 5 and level 1 at 5 to 9, offset 5 compares 0
        // with 1 and takes the trailing edge.
        val offsetLine = getLineForOffset(offset)
        val lineStart = getLineStart(offsetLine)
        val lineEnd = getLineEnd(offsetLine)
        val runs = lineRuns[offsetLine]!!
        val masks = runs.masks
        var direction = -1
        var i = 0
        while (i < masks.size) {
            val plainStart = lineStart + masks[i]
            var plainEnd = plainStart + (masks[i + 1] and 0x3ffffff)
            if (plainEnd > lineEnd) {
                plainEnd = lineEnd
            }
            if (offset >= plainStart && offset < plainEnd) {
                if (offset > plainStart) {
                    return getOffsetX(offset, line, false)
                }
                direction = masks[i + 1] ushr 26 and 0x3F
                break
            }
            i += 2
        }
        // No run contains offset, as at the line end, so the paragraph level stands in: 0 for a
        // left-to-right line and 1 otherwise.
        if (direction == -1) {
            direction = if (getLineDirection(offsetLine) == 1) 0 else 1
        }
        var cursorRun = -1
        if (offset != lineStart) {
            val previous = offset - 1
            var i2 = 0
            while (i2 < masks.size) {
                val plainStart = lineStart + masks[i2]
                var plainEnd = plainStart + (masks[i2 + 1] and 0x3ffffff)
                if (plainEnd > lineEnd) {
                    plainEnd = lineEnd
                }
                if (previous >= plainStart && previous < plainEnd) {
                    cursorRun = masks[i2 + 1] ushr 26 and 0x3F
                    break
                }
                i2 += 2
            }
        } else {
            cursorRun = if (getLineDirection(offsetLine) == 1) 0 else 1
        }
        // If offset - 1 lies in no run, cursorRun stays -1 and the trailing edge is chosen.
        return getOffsetX(offset, line, cursorRun < direction)
    }

    /**
     * Return the start line index of the specified line offset
     *
     * @param offset to search for
     * @return the line index that contains the specified text offset
     */
    fun getLineForOffset(offset: Int): Int {
        // Binary search over line starts. low ends at the last line whose start is not after
        // offset, and high at the first line whose start is. With starts 0, 10 and 25, offset 12
        // returns 1. Offsets past the end return the last line, and the result is never below 0,
        // even with no lines.
        var high = lineCount
        var low = -1
        while (high - low > 1) {
            val guess = (high + low) / 2
            if (getLineStart(guess) > offset) {
                high = guess
            } else {
                low = guess
            }
        }
        return if (low < 0) {
            0
        } else {
            low
        }
    }

    /**
     * Return the line index that vertical `pos` is located in
     *
     * @param pos y position
     * @return the line index that contains vertical position
     */
    fun getLineForY(pos: Int): Int {
        // Same search as getLineForOffset but over line tops. A y above the first line gives 0,
        // and a y below the last top gives the last line.
        val lines = lineData
        var high = lineCount
        var low = -1
        while (high - low > 1) {
            val guess = (high + low) shr 1
            if (lines[guess * 4 + 1] > pos) {
                high = guess
            } else {
                low = guess
            }
        }
        return if (low < 0) {
            0
        } else {
            low
        }
    }

    /**
     * Sums the leading margin spans found from the line start up to the first margin span
     * transition. A LeadingMarginSpanImpl adds its indent, scaled by the text size setting through
     * DimensionUtils, on a paragraph's first line and nothing on later lines. Other spans report
     * their own margin for first or later lines. layoutText and drawLines apply the same rule,
     * which keeps widths, drawing and hit positions in step.
     */
    fun getLeadingMarginTotal(line: Int): Int {
        if (!isSpanned) return 0
        val cs = mText as Spanned
        val start = getLineStart(line)
        val lh = cs.nextSpanTransition(start, getLineEnd(line), LeadingMarginSpan::class.java)
        val spans = SpanUtils.getSpans(cs, start, lh, LeadingMarginSpan::class.java)
        if (spans.isEmpty()) return 0
        var margin = 0
        // A line starts a paragraph when it begins the text or follows a newline.
        val first = start == 0 || cs[start - 1] == '\n'
        for (s in spans) {
            margin += if (s is LeadingMarginSpanImpl) {
                val textSize = ReadSettings.textSize()
                if (first) (s.indent * DimensionUtils.scaleOf(textSize)).toInt() else 0
            } else {
                s.getLeadingMargin(first)
            }
        }
        return margin
    }

    /**
     * Return true if this line is a tab candidate line.
     */
    fun isTabLine(line: Int): Boolean {
        // addLine sets bit 29 on every line of a paragraph added after the paragraph's first tab
        // was measured, including the line that holds that tab.
        return lineData[line * 4] and 0x20000000 != 0
    }

    /**
     * Return the tab stops for the specified line, if any.
     */
    fun getTabStops(line: Int): TypedBox? {
        // Unlike getOffsetX, this searches from the line start to the first tab stop span
        // transition anywhere in the text, not just to the line end. When it returns null,
        // drawLines and layoutText fall back to 20-pixel steps.
        if (isSpanned && isTabLine(line)) {
            val text = mText as Spanned
            val start = getLineStart(line)
            val end = text.nextSpanTransition(
                start, text.length,
                TabStopSpan::class.java
            )
            val stopSpans = SpanUtils.getSpans(text, start, end, TabStopSpan::class.java)
            if (stopSpans.isNotEmpty()) {
                return TypedBox(stopSpans)
            }
        }
        return null
    }

    /**
     * Returns true if the specified line ends at a hyphenation point.
     */
    fun isJustified(line: Int): Boolean {
        // layoutText writes 1 here for lines that took hyphenated parts of the next word, and the
        // value goes to the dispatcher as its justify flag.
        return lineData[line * 4 + 3] == 1
    }

    /**
     * Returns the x where the line's text begins. The alignment comes from the last AlignmentSpan
     * over the line, else mAlignment. Normal alignment starts at left for left-to-right lines and
     * at right otherwise. Centered text uses the line width with its lowest bit cleared: left 0,
     * right 1000 and width 301 give (1000 - 300) / 2 = 350. Opposite alignment subtracts the width
     * from right for left-to-right lines and from left otherwise.
     */
    fun getLineIndentOffset(
        line: Int,
        left: Int,
        right: Int
    ): Int {
        var alignment: Layout.Alignment
        if (isSpanned) {
            val spanned = mText as Spanned
            val spans = SpanUtils.getSpans(spanned, getLineStart(line), getLineEnd(line), AlignmentSpan::class.java)
            alignment = if (spans.isNotEmpty()) {
                spans[spans.size - 1].alignment
            } else {
                mAlignment
            }
        } else {
            alignment = mAlignment
        }
        val direction = getLineDirection(line)
        // ordinals after ALIGN_CENTER are the hidden ALIGN_LEFT and ALIGN_RIGHT
        if (alignment.ordinal == Layout.Alignment.ALIGN_CENTER.ordinal + 1) {
            alignment =
                if (direction == 1) Layout.Alignment.ALIGN_NORMAL else Layout.Alignment.ALIGN_OPPOSITE
        } else if (alignment.ordinal == Layout.Alignment.ALIGN_CENTER.ordinal + 2) {
            alignment =
                if (direction == 1) Layout.Alignment.ALIGN_OPPOSITE else Layout.Alignment.ALIGN_NORMAL
        }
        if (alignment == Layout.Alignment.ALIGN_NORMAL) {
            return if (direction == 1) left else right
        } else {
            val max = getLineWidth(line, getTabStops(line)).toInt()
            if (alignment != Layout.Alignment.ALIGN_OPPOSITE) {
                return (left + right - (max and 1.inv())) shr 1
            }
            return if (direction != 1) left - max else right - max
        }
    }

    /**
     * Draws lines firstLine through lastLine inclusive, taking each line's start and top from the
     * previous line. For spanned text it refreshes paragraph styles when a new paragraph starts,
     * draws their leading margins, and narrows the left or right bound by each margin. It then
     * picks the start x from the alignment, by the same rule as getLineIndentOffset. Finally it
     * draws the line either directly or run by run through a pooled dispatcher, which is returned
     * at the end.
     */
    fun drawLines(canvas: Canvas, firstLine: Int, lastLine: Int) {
        var previousLineBottom = getLineTop(firstLine)
        var previousLineEnd = getLineStart(firstLine)
        var paragraphStyles = EMPTY_PARAGRAPH_STYLES
        val paint = mPaint
        val buf = mText
        var paraAlign = mAlignment

        // Take a pooled dispatcher, or create one if the pool is empty.
        var pooled: TypedDispatcher? = null
        synchronized(TypedDispatcher.cached) {
            for (index in 2 downTo 0) {
                val cached = TypedDispatcher.cached[index]
                if (cached != null) {
                    TypedDispatcher.cached[index] = null
                    pooled = cached
                    break
                }
            }
        }
        val tl = DispatcherPool.obtainPooledInstance()

        // With firstLine after lastLine nothing is drawn, but the dispatcher is still recycled.
        if (firstLine <= lastLine) {
            var tabStops: TypedBox? = null
            var tabStopsIsInitialized = false
            var nextContentTransition = 0
            var lineNum = firstLine
            while (true) {
                val nextLine = lineNum + 1
                val start = previousLineEnd
                val nextStart = getLineStart(nextLine)
                // Trailing blanks are dropped from every line except the text's last, so they are
                // neither drawn nor counted in the width used for alignment.
                val end = getVisibleLineEnd(lineNum, start, nextStart)
                val ltop = previousLineBottom
                val lbottom = getLineTop(nextLine)
                // The baseline is the top minus the stored ascent, which is negative.
                val lbaseline = getLineTop(lineNum) - lineData[lineNum * 4 + 2]
                val dir = getLineDirection(lineNum)
                var right = width
                var left: Int
                if (isSpanned) {
                    val spanned = buf as Spanned
                    val textLength = buf.length
                    val isFirstParaLine = start == 0 || buf[start - 1] == '\n'

                    // Collect the paragraph styles of a new paragraph; the last alignment span wins.
                    if (start >= nextContentTransition && (lineNum == firstLine || isFirstParaLine)) {
                        nextContentTransition = spanned.nextSpanTransition(
                            start, textLength,
                            ParagraphStyle::class.java
                        )
                        paragraphStyles =
                            SpanUtils.getSpans(spanned, start, nextContentTransition, ParagraphStyle::class.java)

                        paraAlign = mAlignment
                        for (i in paragraphStyles.indices.reversed()) {
                            val style = paragraphStyles[i]
                            if (style is AlignmentSpan) {
                                paraAlign = style.alignment
                                break
                            }
                        }
                        tabStopsIsInitialized = false
                    }

                    // Draw all leading margin spans.  Adjust left or right according
                    // to the paragraph direction of the line.
                    left = 0
                    for (style in paragraphStyles) {
                        if (style is LeadingMarginSpan) {
                            val margin: Int
                            // A LeadingMarginSpanImpl indents only the first line of a paragraph,
                            // by its indent scaled through DimensionUtils; other spans supply
                            // their own margin.
                            if (style is LeadingMarginSpanImpl) {
                                val textSize = ReadSettings.textSize()
                                margin = if (isFirstParaLine) {
                                    (style.indent * DimensionUtils.scaleOf(textSize)).toInt()
                                } else {
                                    0
                                }
                            } else {
                                margin = style.getLeadingMargin(isFirstParaLine)
                            }

                            if (dir == -1) {
                                style.drawLeadingMargin(
                                    canvas,
                                    paint,
                                    right, dir, ltop,
                                    lbaseline, lbottom, buf,
                                    start, end, isFirstParaLine, null
                                )
                                right -= margin
                            } else {
                                style.drawLeadingMargin(
                                    canvas,
                                    paint, left, dir, ltop,
                                    lbaseline, lbottom, buf,
                                    start, end, isFirstParaLine, null
                                )
                                left += margin
                            }
                        }
                    }
                } else {
                    left = 0
                }

                // Tab stops are built from the paragraph styles once per paragraph, on its first
                // flagged line. The same TypedBox object is reset rather than recreated.
                val hasTabOrEmoji = isTabLine(lineNum)
                if (hasTabOrEmoji && !tabStopsIsInitialized) {
                    if (tabStops == null) {
                        tabStops = TypedBox(paragraphStyles)
                    } else {
                        tabStops.reset(paragraphStyles)
                    }
                    tabStopsIsInitialized = true
                }

                // Adjust the point at which to draw this line based on the
                // alignment of the paragraph.
                var lineAlign = paraAlign
                if (paraAlign.ordinal == Layout.Alignment.ALIGN_CENTER.ordinal + 1) {
                    lineAlign = if (dir == 1)
                        Layout.Alignment.ALIGN_NORMAL
                    else
                        Layout.Alignment.ALIGN_OPPOSITE
                } else if (paraAlign.ordinal == Layout.Alignment.ALIGN_CENTER.ordinal + 2) {
                    lineAlign = if (dir == 1)
                        Layout.Alignment.ALIGN_OPPOSITE
                    else
                        Layout.Alignment.ALIGN_NORMAL
                }
                // Centered lines use the visible width with its lowest bit cleared, as in
                // getLineIndentOffset. tabStops is whatever the paragraph last built, which can be
                // null.
                val x: Float
                if (lineAlign == Layout.Alignment.ALIGN_NORMAL) {
                    x = if (dir == 1) left.toFloat() else right.toFloat()
                } else {
                    val max = getLineWidth(lineNum, tabStops).toInt()
                    x = if (lineAlign != Layout.Alignment.ALIGN_OPPOSITE) {
                        ((right + left - (max and 1.inv())) shr 1).toFloat()
                    } else if (dir != 1) {
                        (left - max).toFloat()
                    } else {
                        (right - max).toFloat()
                    }
                }

                val d: BitMask? = lineRuns[lineNum]
                // Fast path for plain text with one left-to-right run and no tab flag. The canvas
                // draws the characters directly, so no justify spacing is applied on this path.
                if (d === BitMask.BITS_26 && !isSpanned && !hasTabOrEmoji) {
                    canvas.drawText(buf, start, end, x, lbaseline.toFloat(), paint)
                } else {
                    // Every other line goes through the dispatcher, reset with the line's runs,
                    // tab stops and justify values.
                    tl.reset(
                        paint,
                        buf,
                        start,
                        end,
                        dir,
                        d,
                        hasTabOrEmoji,
                        tabStops,
                        getJustifySpacing(lineNum),
                        isJustified(lineNum)
                    )
                    val lineBottom = getLineBottom(lineNum)
                    var drawn = false
                    if (!tl.perCharacter) {
                        // Whole line in a single direction: draw it in one segment.
                        val lineDirections = tl.textDirections
                        // BITS_26 draws the whole line as one left-to-right segment, and BITS_27
                        // draws it as one right-to-left segment.
                        if (lineDirections === BitMask.BITS_26) {
                            tl.drawSegment(canvas, 0, tl.length, false, x, ltop, lbaseline, lineBottom, false)
                            drawn = true
                        } else if (lineDirections === BitMask.BITS_27) {
                            tl.drawSegment(canvas, 0, tl.length, true, x, ltop, lbaseline, lineBottom, false)
                            drawn = true
                        }
                    }
                    // Each run is drawn as one segment unless the dispatcher works per character,
                    // in which case the run is cut at each tab. h holds the x advance so far. The
                    // last argument to drawSegment is false only for the segment that ends at the
                    // line end in the last run.
                    if (!drawn) {
                        // Draw run by run, splitting runs at tabs.
                        val masks = tl.textDirections!!.masks
                        val lastRunIndex = masks.size - 2
                        var h = 0.0f
                        var i = 0
                        while (i < masks.size) {
                            var segStart = masks[i]
                            val runInfo = masks[i + 1]
                            var runLimit = (runInfo and 0x3ffffff) + segStart
                            if (runLimit > tl.length) {
                                runLimit = tl.length
                            }
                            val runIsRtl = runInfo and 0x4000000 != 0
                            // Without per-character handling, index starts at runLimit, so the
                            // inner loop runs once and draws the whole run.
                            var index = if (tl.perCharacter) segStart else runLimit
                            while (index <= runLimit) {
                                var codept = 0
                                if (tl.perCharacter && index < runLimit) {
                                    codept = tl.chars!![index].code
                                    // A high surrogate followed by its pair inside the run is read
                                    // as one code point; only the tab test uses the value.
                                    if (codept >= 0xD800 && codept < 0xDC00 && index + 1 < runLimit) {
                                        codept = Character.codePointAt(tl.chars!!, index)
                                    }
                                }
                                if (index == runLimit || codept == '\t'.code) {
                                    h += tl.drawSegment(
                                        canvas, segStart, index, runIsRtl, x + h,
                                        ltop, lbaseline, lineBottom,
                                        i != lastRunIndex || index != tl.length
                                    )
                                    if (codept == '\t'.code) {
                                        val direction = tl.direction
                                        // The position is multiplied by the direction so that it
                                        // grows in reading order for both directions. Without stop
                                        // spans, a tab snaps to the next multiple of 20 past the
                                        // position: 35 goes to 40, and 40 goes to 60 rather than
                                        // staying put.
                                        val offset = h * direction
                                        val stops = tl.tabStops
                                        val nextTab = if (stops != null) {
                                            stops.nextTab(offset)
                                        } else {
                                            (((offset + 20f) / 20f).toInt() * 20).toFloat()
                                        }
                                        h = nextTab * direction
                                    }
                                    // The next segment starts just after the tab.
                                    segStart = index + 1
                                }
                                index++
                            }
                            i += 2
                        }
                    }
                }

                // The loop exits after drawing lastLine. Otherwise the next line starts where this
                // one ended, and its top is this line's bottom.
                if (lineNum == lastLine) {
                    break
                }
                previousLineBottom = lbottom
                lineNum = nextLine
                previousLineEnd = nextStart
            }
        }

        DispatcherPool.recycleInstance(tl)
    }

    /**
     * Lays out source up to bufEnd one paragraph at a time, each paragraph ending just after a
     * newline. For each paragraph it computes first-line and later-line widths from leading
     * margins, copies the characters, and resolves bidi levels and break positions. It then
     * measures style run by style run while tracking two candidate line ends: fit, after the last
     * character that fits, and ok, the last break opportunity. On overflow it emits a line through
     * addLine, records justify and hyphen data, and resumes after the break; the remaining text
     * becomes the paragraph's last line.
     */
    fun layoutText(
        source: CharSequence,
        bufEnd: Int,
        paint: TextStylePaint,
        outerWidth: Int,
        textDir: TextDirectionHeuristic?,
        spacingMult: Float
    ) {
        // paraEnd defaults to bufEnd and is reset to it after each paragraph, so a final paragraph
        // without a newline ends at bufEnd.
        var paraEnd = bufEnd
        lineCount = 0
        val fm = fontMetrics
        val measured = pooledContext
        // One iterator per layout, using the current locale. Break positions are computed once per
        // paragraph and cached in lineBreakCache.
        val lineBreakIter = BreakIterator.getLineInstance(AppUtils.locale())
        val isSpannedSource = source is Spanned
        val spanned: Spanned? = if (isSpannedSource) source as Spanned else null
        val justifyEnabled = AppUtils.isJustifyEnabled()
        // Chinese or Japanese text is justified by spreading extra width across every character
        // gap instead of across spaces.
        val justifyByChar = AppUtils.isChinese() || AppUtils.language() == "ja"
        // A null hyphenator skips the hyphenation attempt on overflow.
        val hyphenator = Hyphenator.getInstance(AppUtils.language())
        var paraStart = 0
        var chooseHeightStart: IntArray? = null
        // v is the running y: the top of the next line, advanced by addLine and by vertical
        // margins.
        var v = 0
        var paraIndex = 0
        // Text ending in a newline stops once paraStart reaches bufEnd, so no empty line is added
        // after it.
        while (paraStart <= bufEnd) {
            val nlIndex = TextUtils.indexOf(source, '\n', paraStart, bufEnd)
            if (nlIndex >= 0) {
                // The paragraph includes its newline, so paraEnd is one past it.
                paraEnd = nlIndex + 1
            }
            val imageSpanCount: Int
            val restWidth: Int
            var lineWidth: Int
            val chooseHeight: Array<LineHeightSpan>?
            if (spanned != null) {
                val marginSpans = SpanUtils.getSpans(spanned, paraStart, paraEnd, LeadingMarginSpan::class.java)
                lineWidth = outerWidth
                var rest = lineWidth
                for (i in marginSpans.indices) {
                    val lms = marginSpans[i]
                    if (lms is LeadingMarginSpanImpl) {
                        val textSize = ReadSettings.textSize()
                        lineWidth -= (lms.indent * DimensionUtils.scaleOf(textSize)).toInt()
                    } else {
                        lineWidth -= lms.getLeadingMargin(true)
                        rest -= marginSpans[i].getLeadingMargin(false)
                    }
                }
                restWidth = rest

                // The count of non-empty image spans decides below whether a run's own font
                // metrics are read. With any image in the paragraph, the base paint's metrics stay
                // in effect.
                val imageSpans = spanned.getSpans(paraStart, paraEnd, HtmlImageSpan::class.java)
                val imageSpanLength = imageSpans.size
                val imageSpanSet: Array<HtmlImageSpan?>?
                val imageSpanStarts: IntArray?
                val imageSpanEnds: IntArray?
                val imageSpanFlags: IntArray?
                if (imageSpanLength > 0) {
                    imageSpanSet = arrayOfNulls(imageSpanLength)
                    imageSpanStarts = IntArray(imageSpanLength)
                    imageSpanEnds = IntArray(imageSpanLength)
                    imageSpanFlags = IntArray(imageSpanLength)
                } else {
                    imageSpanSet = null
                    imageSpanStarts = null
                    imageSpanEnds = null
                    imageSpanFlags = null
                }
                var imageCount = 0
                for (span in imageSpans) {
                    val spanStart = spanned.getSpanStart(span)
                    val spanEnd = spanned.getSpanEnd(span)
                    if (spanStart != spanEnd) {
                        val spanFlags = spanned.getSpanFlags(span)
                        imageSpanSet!![imageCount] = span
                        imageSpanStarts!![imageCount] = spanStart
                        imageSpanEnds!![imageCount] = spanEnd
                        imageSpanFlags!![imageCount] = spanFlags
                        imageCount++
                    }
                }
                if (imageCount < 0) {
                    Arrays.fill(imageSpanSet, imageCount, 0, null)
                }
                imageSpanCount = imageCount

                val sizeSpans = spanned.getSpans(paraStart, paraEnd, RelativeSizeSpan::class.java)
                val sizeSpanLength = sizeSpans.size
                val sizeSpanSet: Array<RelativeSizeSpan?>?
                val sizeSpanStarts: IntArray?
                val sizeSpanEnds: IntArray?
                val sizeSpanFlags: IntArray?
                if (sizeSpanLength > 0) {
                    sizeSpanSet = arrayOfNulls(sizeSpanLength)
                    sizeSpanStarts = IntArray(sizeSpanLength)
                    sizeSpanEnds = IntArray(sizeSpanLength)
                    sizeSpanFlags = IntArray(sizeSpanLength)
                } else {
                    sizeSpanSet = null
                    sizeSpanStarts = null
                    sizeSpanEnds = null
                    sizeSpanFlags = null
                }
                var sizeCount = 0
                for (span in sizeSpans) {
                    val spanStart = spanned.getSpanStart(span)
                    val spanEnd = spanned.getSpanEnd(span)
                    if (spanStart != spanEnd) {
                        val spanFlags = spanned.getSpanFlags(span)
                        sizeSpanSet!![sizeCount] = span
                        sizeSpanStarts!![sizeCount] = spanStart
                        sizeSpanEnds!![sizeCount] = spanEnd
                        sizeSpanFlags!![sizeCount] = spanFlags
                        sizeCount++
                    }
                }
                if (sizeCount < 0) {
                    Arrays.fill(sizeSpanSet, sizeCount, 0, null)
                }

                // For each LineHeightSpan, chooseHeightStart records the top of the line where the
                // span begins. A span starting in an earlier paragraph looks up its already
                // laid-out line; otherwise the current y is used. The array is reused across
                // paragraphs and grown only when too small.
                chooseHeight = SpanUtils.getSpans(spanned, paraStart, paraEnd, LineHeightSpan::class.java)
                if (chooseHeight.isNotEmpty()) {
                    if (chooseHeightStart == null || chooseHeightStart.size < chooseHeight.size) {
                        chooseHeightStart = IntArray(chooseHeight.size)
                    }
                    for (i in chooseHeight.indices) {
                        val spanStart = spanned.getSpanStart(chooseHeight[i])
                        if (spanStart < paraStart) {
                            chooseHeightStart[i] = getLineTop(getLineForOffset(spanStart))
                        } else {
                            chooseHeightStart[i] = v
                        }
                    }
                }
            } else {
                lineWidth = outerWidth
                restWidth = lineWidth
                chooseHeight = null
                imageSpanCount = 0
            }

            // Vertical margin spans of the paragraph add space above its first line and below its
            // last.
            val verticalMarginSpans = SpanUtils.getSpans(spanned!!, paraStart, paraEnd, VerticalMarginSpan::class.java)

            // The shared measuring buffers are grown only when shorter than the paragraph, so they
            // can be longer than len. Only the first len entries belong to this paragraph.
            val info = measured!!
            info.text = source
            info.start = paraStart
            val len = paraEnd - paraStart
            info.textLength = len
            info.position = 0
            val widthsBuffer = info.widths
            if (widthsBuffer == null || widthsBuffer.size < len) {
                info.widths = FloatArray(len)
            }
            val charsBuffer = info.mChars
            if (charsBuffer == null || charsBuffer.size < len) {
                info.mChars = CharArray(len)
            }
            // Copies the paragraph's characters to the start of the buffer; all later indexing
            // into chars and widths is relative to paraStart.
            TextUtils.getChars(source, paraStart, paraEnd, info.mChars, 0)
            if (isSpannedSource) {
                val spanned1 = source as Spanned
                // Every character covered by a replacement span becomes U+FFFC, the object
                // replacement character, so bidi analysis sees one object rather than the hidden
                // text. Span ends are clamped to the paragraph.
                val replacements = spanned1.getSpans(paraStart, paraEnd, ReplacementSpan::class.java)
                for (i in replacements.indices) {
                    var startInPara = spanned1.getSpanStart(replacements[i]) - paraStart
                    var endInPara = spanned1.getSpanEnd(replacements[i]) - paraStart
                    if (startInPara < 0) {
                        startInPara = 0
                    }
                    if (endInPara > len) {
                        endInPara = len
                    }
                    while (startInPara < endInPara) {
                        info.mChars[startInPara] = '\uFFFC'
                        startInPara++
                    }
                }
            }

            // Bidi analysis is skipped for left-to-right text without any right-to-left characters.
            var needsBidi = true
            if (textDir === TextDirectionHeuristics.LTR || textDir === TextDirectionHeuristics.FIRSTSTRONG_LTR
                || textDir === TextDirectionHeuristics.ANYRTL_LTR
            ) {
                // Any character in the listed ranges, which include every surrogate, forces the
                // full analysis. Only text with none of them takes the easy path.
                val text = info.mChars!!
                var i = 0
                while (i < len) {
                    val c = text[i]
                    if ('\u0590' <= c && c <= '\u08FF' || c == '\u200E' || c == '\u200F'
                        || '\u202A' <= c && c <= '\u202E' || '\u2066' <= c && c <= '\u2069'
                        || '\uD800' <= c && c <= '\uDFFF' || '\uFB1D' <= c && c <= '\uFDFF'
                        || '\uFE70' <= c && c <= '\uFEFE'
                    ) {
                        break
                    }
                    i++
                }
                if (i >= len) {
                    // Easy paragraphs are left-to-right with no levels computed, and addLine then
                    // gives each of their lines the single-run BITS_26.
                    info.direction = 1
                    info.easy = true
                    needsBidi = false
                }
            }
            if (needsBidi) {
                val levelsBuffer = info.levels
                if (levelsBuffer == null || levelsBuffer.size < len) {
                    info.levels = ByteArray(len)
                }
                // The request encodes the heuristic: 1 and -1 for a fixed direction, 2 and -2 for
                // first-strong with a default. Any other heuristic is resolved now from the
                // paragraph's characters into a fixed direction.
                val bidiRequest = if (textDir === TextDirectionHeuristics.LTR) {
                    1
                } else if (textDir === TextDirectionHeuristics.RTL) {
                    -1
                } else if (textDir === TextDirectionHeuristics.FIRSTSTRONG_LTR) {
                    2
                } else if (textDir === TextDirectionHeuristics.FIRSTSTRONG_RTL) {
                    -2
                } else if (!textDir!!.isRtl(info.mChars, 0, len)) {
                    1
                } else {
                    -1
                }
                val chs = info.mChars
                val chInfo = info.levels
                // The buffers were just sized to at least len, so these checks pass whenever the
                // allocation above ran.
                if (chs == null || chInfo == null) {
                    throw NullPointerException()
                }
                if (len < 0 || chs.size < len || chInfo.size < len) {
                    throw IndexOutOfBoundsException()
                }
                val flags = when (bidiRequest) {
                    -2 -> Bidi.DIRECTION_DEFAULT_RIGHT_TO_LEFT
                    -1 -> Bidi.DIRECTION_RIGHT_TO_LEFT
                    2 -> Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT
                    else -> Bidi.DIRECTION_LEFT_TO_RIGHT
                }
                // java.text.Bidi resolves one level per character, and the levels are copied into
                // the buffer. An even base level makes the paragraph left-to-right (1), an odd one
                // right-to-left (-1).
                val bidi = Bidi(chs, 0, null, 0, len, flags)
                for (i in 0 until len) {
                    chInfo[i] = bidi.getLevelAt(i).toByte()
                }
                info.direction = if (bidi.baseLevel and 1 == 0) 1 else -1
                info.easy = false
            }

            val chars = info.mChars
            val widths = info.widths
            val levels = info.levels
            val paraDir = info.direction
            val easy = info.easy
            // Break offsets are relative to the paragraph and end with -1. They are computed from
            // the characters alone, so a width change can reuse them, while the text setter clears
            // them.
            var breaks = lineBreakCache[paraIndex]
            if (breaks == null) {
                val text = chars!!
                breaks = IntArray(text.size + 2)
                lineBreakIter.setText(String(text))
                var boundary = lineBreakIter.first()
                var count = 0
                while (boundary != BreakIterator.DONE) {
                    breaks[count] = boundary
                    boundary = lineBreakIter.next()
                    count++
                }
                breaks[count] = -1
                lineBreakCache[paraIndex] = breaks
            }

            // Line-building state for the paragraph. here is the current line start, ok is the end
            // at the last break opportunity, and fit is the position after the last character that
            // fit. The fit values collect metrics of characters since here, and the ok values
            // collect them up to ok. w is the width accumulated from here, fitWidth is the width
            // up to the last non-blank that fit, and okWidth is that width at ok.
            var spanStart = paraStart
            var here = spanStart
            var ok = here
            var fit = ok
            var tabStops: TypedBox? = null
            var hasTabOrEmoji = false
            var fitTop = 0
            var fitBottom = 0
            var fitDescent = 0
            var fitAscent = 0
            var breakIndex = 0
            var hasTab = false
            var okTop = 0
            var okAscent = 0
            var okDescent = 0
            var okBottom = 0
            // Counts down from 1 so that only the first line of the paragraph uses the first-line
            // width.
            var firstWidthLineLimit = 1
            var w = 0.0f
            var okWidth = 0.0f
            var fitWidth = 0.0f
            while (spanStart < paraEnd) {
                // Each style run ends where a MetricAffectingSpan starts or ends. Its advances are
                // written into the widths buffer at info.position, which counts from the paragraph
                // start.
                val spanEnd = spanned.nextSpanTransition(spanStart, paraEnd, MetricAffectingSpan::class.java)
                val spanLen = spanEnd - spanStart
                val metricSpans = removeEmptySpans(
                    spanned.getSpans(spanStart, spanEnd, MetricAffectingSpan::class.java),
                    spanned
                )
                paint.getFontMetricsInt(fm)
                val hasImage = imageSpanCount > 0

                // Measure the widths of this style run.
                val workPaint = info.workPaint
                // The work paint starts as the base paint with no baseline shift, then each span
                // updates it. A ReplacementSpan is held aside instead, and the last one found is
                // used.
                workPaint.copyFrom(paint)
                workPaint.baselineShift = 0
                var replacement: ReplacementSpan? = null
                for (span in metricSpans) {
                    if (span is ReplacementSpan) {
                        replacement = span
                    } else {
                        span.updateMeasureState(workPaint)
                    }
                }
                if (replacement == null) {
                    // With any image span in the paragraph, fm keeps the base paint's metrics
                    // instead of the run's.
                    if (fm != null && !hasImage) {
                        workPaint.getFontMetricsInt(fm)
                    }
                    // info.position advances past the run, so the next run's advances land right
                    // after it.
                    var runStart = info.position
                    val runLimit = runStart + spanLen
                    info.position = runLimit
                    // Non-easy runs are measured in pieces of equal bidi level, each with its own
                    // direction. Levels 0, 0, 1, 1 lead to one left-to-right call for the first
                    // two characters and one right-to-left call for the last two.
                    if (!info.easy) {
                        var level = info.levels[runStart]
                        var i = runStart + 1
                        while (true) {
                            if (i == runLimit || info.levels[i] != level) {
                                val isRtl = level.toInt() and 1 != 0
                                TextRunUtils.getTextRunAdvances(
                                    workPaint, info.mChars, runStart, i - runStart,
                                    runStart, i - runStart, isRtl, info.widths, runStart
                                )
                                if (i == runLimit) {
                                    break
                                }
                                level = info.levels[i]
                                runStart = i
                            }
                            i++
                        }
                    } else {
                        val isRtl = info.direction != 1
                        TextRunUtils.getTextRunAdvances(
                            workPaint, info.mChars, runStart, spanLen,
                            runStart, spanLen, isRtl, info.widths, runStart
                        )
                    }
                } else {
                    // A replacement span's whole width goes to its first character and the rest
                    // get 0; getSize can also update fm.
                    val text = info.text
                    val textStart = info.start
                    val replacementStart = info.position + textStart
                    val replacementWidth =
                        replacement.getSize(workPaint, text, replacementStart, replacementStart + spanLen, fm).toFloat()
                    val advances = info.widths
                    val position = info.position
                    advances[position] = replacementWidth
                    for (k in position + 1 until position + spanLen) {
                        advances[k] = 0.0f
                    }
                    info.position += spanLen
                }
                if (fm != null) {
                    val baselineShift = workPaint.baselineShift
                    // A negative baseline shift raises the run, so it extends ascent and top. A
                    // positive shift lowers it and extends descent and bottom.
                    if (baselineShift < 0) {
                        fm.ascent += baselineShift
                        fm.top += baselineShift
                    } else {
                        fm.descent += baselineShift
                        fm.bottom += baselineShift
                    }
                }

                // Measured with the run's paint; this width is reserved at the line end when
                // hyphenated parts are pulled up.
                val hyphenWidth = workPaint.measureText("-")
                val fmTop = fm!!.top
                val fmBottom = fm.bottom
                val fmAscent = fm.ascent
                val fmDescent = fm.descent
                var j = spanStart
                while (true) {
                    if (j >= spanEnd) {
                        spanStart = spanEnd
                        break
                    }
                    val indexInPara = j - paraStart
                    val c = chars!![indexInPara]
                    // A newline adds no width, and a tab moves w to the next stop. Tab stop spans
                    // are read once per paragraph, at its first tab, and the tab flag then stays
                    // set for the rest of the paragraph's lines.
                    if (c != '\n') {
                        if (c == '\t') {
                            if (!hasTab) {
                                val stopSpans = SpanUtils.getSpans(spanned, paraStart, paraEnd, TabStopSpan::class.java)
                                if (stopSpans.isNotEmpty()) {
                                    tabStops = TypedBox(stopSpans)
                                }
                                hasTabOrEmoji = true
                                hasTab = true
                            }
                            // Without stop spans, w steps to the next multiple of 20: 0 becomes 20
                            // and 25 becomes 40.
                            val stops = tabStops
                            w = if (stops != null) {
                                stops.nextTab(w)
                            } else {
                                (((w + 20f) / 20f).toInt() * 20).toFloat()
                            }
                        } else {
                            w += widths!![indexInPara]
                        }
                    }
                    // Spaces, tabs and zero-width spaces may hang past the limit, so a line never
                    // breaks before one. They also leave fitWidth alone, so trailing blanks are
                    // not counted in okWidth, which the hyphenation step uses.
                    val isSpaceOrTab = c == ' ' || c == '\t' || c == '\u200B'
                    val widthLimit = lineWidth.toFloat()
                    var nextOk: Int
                    if (w <= widthLimit || isSpaceOrTab) {
                        if (!isSpaceOrTab) {
                            fitWidth = w
                        }
                        nextOk = j + 1
                        if (fmTop < fitTop) {
                            fitTop = fmTop
                        }
                        if (fmAscent < fitAscent) {
                            fitAscent = fmAscent
                        }
                        if (fmDescent > fitDescent) {
                            fitDescent = fmDescent
                        }
                        if (fmBottom > fitBottom) {
                            fitBottom = fmBottom
                        }
                        // breakIndex only moves forward, skipping break offsets up to this
                        // character. A break exactly after it makes j + 1 the new ok, carrying the
                        // fit metrics and fitWidth with it. For 'ab cd' the breaks are 0, 3 and 5:
                        // 'a' leaves ok alone, while the space at index 2 sets ok to 3.
                        var breakPos = breaks[breakIndex]
                        while (breakPos != -1 && breakPos < indexInPara + 1) {
                            breakIndex++
                            breakPos = breaks[breakIndex]
                        }
                        if (breakIndex < breaks.size && breakPos == indexInPara + 1) {
                            if (fitTop < okTop) {
                                okTop = fitTop
                            }
                            if (fitAscent < okAscent) {
                                okAscent = fitAscent
                            }
                            if (fitDescent > okDescent) {
                                okDescent = fitDescent
                            }
                            if (fitBottom > okBottom) {
                                okBottom = fitBottom
                            }
                            fit = nextOk
                            okWidth = fitWidth
                        } else {
                            // With no break here, fit advances but ok is kept, because nextOk is
                            // restored to it.
                            fit = nextOk
                            nextOk = ok
                        }
                    } else {
                        // Overflow. With a break opportunity on the line (ok past here), the line
                        // ends at ok, possibly extended by hyphenated parts of the next word. With
                        // none, it ends at fit or, if nothing fit, after one character plus any
                        // zero-width characters that follow. Every line therefore holds at least
                        // one character.
                        var hyphenated = false
                        if (ok != here) {
                            if (hyphenator != null) {
                                // Try to pull hyphenated parts of the next word onto this line.
                                var remaining = widthLimit - okWidth - hyphenWidth
                                var wordStart = ok - paraStart
                                val previous = wordStart - 1
                                if (previous > 0 && chars[previous] == ' ') {
                                    remaining -= workPaint.measureText(" ")
                                }
                                if (remaining > 0.0f) {
                                    var wordEnd = ok + 1
                                    while (wordEnd < spanEnd && wordEnd < paraEnd && chars[wordEnd - paraStart] != ' ') {
                                        wordEnd++
                                    }
                                    val wordEndInPara = wordEnd - paraStart
                                    val word = CharArray(wordEndInPara - wordStart)
                                    var k = 0
                                    while (wordStart < wordEndInPara) {
                                        word[k] = chars[wordStart]
                                        wordStart++
                                        k++
                                    }
                                    val parts = hyphenator.hyphenate(String(word), locale)
                                    val size = parts.size
                                    for (p in 0 until size) {
                                        val partLength = parts[p].length
                                        var partWidth = 0.0f
                                        for (q in 0 until partLength) {
                                            partWidth += widths!![ok + q - paraStart]
                                        }
                                        remaining -= partWidth
                                        if (remaining > 0.0f) {
                                            ok = parts[p].length + ok
                                            hyphenated = true
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no break opportunity, a long word is split at the last
                            // character that fit, taking the fit ascent and descent.
                            if (fit != here) {
                                ok = fit
                                okDescent = fitDescent
                                okAscent = fitAscent
                            } else {
                                ok = here + 1
                                while (ok < spanEnd && widths!![ok - paraStart] == 0.0f) {
                                    ok++
                                }
                                okDescent = fmDescent
                                okAscent = fmAscent
                            }
                        }
                        // On the paragraph's first line, each vertical margin span with a top
                        // margin adds it to v. The margin is converted through toPixels with the
                        // current font height and the text size setting.
                        if (here == paraStart && verticalMarginSpans.isNotEmpty()) {
                            for (span in verticalMarginSpans) {
                                val marginTop = span.marginTop
                                if (marginTop != null) {
                                    val margin = marginTop.toPixels(
                                        (fm.descent - fm.ascent).toFloat(),
                                        ReadSettings.textSize().toFloat()
                                    ).toInt()
                                    v += margin
                                    if (margin < 0) {
                                        lineData[lineCount * 4 + 1] = v
                                    }
                                }
                            }
                        }
                        // The line runs from here to ok, and addLine returns the top of the next
                        // line.
                        fit = ok
                        val lineStart = here
                        v = addLine(
                            source, here, ok, okAscent, okDescent, v, spacingMult, chooseHeight,
                            chooseHeightStart, fm, hasTabOrEmoji, levels, paraDir, easy, chars, paraStart, paint
                        )
                        // A hyphenated line leaves room for the hyphen when justified.
                        val availWidth = if (hyphenated) lineWidth - hyphenWidth.toInt() else lineWidth
                        // Lines covered by a NoJustifySpan get 0. Otherwise the text width is
                        // summed from the line start to its end, less one trailing space. When it
                        // differs from the available width and justification is on, the difference
                        // is spread over the gaps.
                        val noJustifySpans = (mText as Spanned).getSpans(lineStart, fit, NoJustifySpan::class.java)
                        if (noJustifySpans.isEmpty()) {
                            var first = lineStart - paraStart
                            val visibleEnd = if (mText[fit - 1] == ' ') fit - 1 else fit
                            val last = visibleEnd - paraStart
                            val lineWidths = info.widths
                            var textWidth = 0.0f
                            for (k in first until last) {
                                textWidth += lineWidths[k]
                            }
                            val available = availWidth.toFloat()
                            // For available 500 and text 480 on a 21-character line, per-character
                            // mode gives 20 / 20 = 1 px per gap. Space mode, after trimming
                            // leading and trailing spaces, divides the same 20 px among the inner
                            // spaces, for example 5 px each for 4 spaces.
                            if (textWidth != available && justifyEnabled) {
                                if (justifyByChar) {
                                    // spread the extra width between characters
                                    mLineJustifySpacing.put(lineCount - 1, (available - textWidth) / (fit - lineStart - 1))
                                } else {
                                    // spread the extra width between the inner spaces
                                    val line = lineCount - 1
                                    val extra = available - textWidth
                                    val lineChars = info.mChars
                                    var lastIndex = fit - paraStart - 1
                                    while (first < lastIndex && lineChars[first] == ' ') {
                                        first++
                                    }
                                    while (first < lastIndex && lineChars[lastIndex] == ' ') {
                                        lastIndex--
                                    }
                                    var spaces = 0
                                    if (first <= lastIndex) {
                                        while (true) {
                                            if (lineChars[first] == ' ') {
                                                spaces++
                                            }
                                            if (first == lastIndex) {
                                                break
                                            }
                                            first++
                                        }
                                    }
                                    mLineJustifySpacing.put(line, extra / spaces)
                                }
                            }
                        } else {
                            mLineJustifySpacing.put(lineCount - 1, 0.0f)
                        }
                        // Records whether hyphenated parts were pulled onto this line; isJustified
                        // reads it back.
                        lineData[(lineCount - 1) * 4 + 3] = if (hyphenated) 1 else 0
                        // When this line ends the paragraph, the bottom margins of vertical margin
                        // spans are added below it.
                        if (fit == paraEnd && verticalMarginSpans.isNotEmpty()) {
                            for (span in verticalMarginSpans) {
                                val marginBottom = span.marginBottom
                                if (marginBottom != null) {
                                    v += marginBottom.toPixels(
                                        (fm.descent - fm.ascent).toFloat(),
                                        ReadSettings.textSize().toFloat()
                                    ).toInt()
                                }
                            }
                        }
                        // j is set just before fit, so the increment below resumes scanning at the
                        // first character of the next line. Any characters already passed after
                        // the break are measured again.
                        j = fit - 1
                        // After the paragraph's first line, later lines use restWidth.
                        if (--firstWidthLineLimit <= 0) {
                            lineWidth = restWidth
                        }
                        if (fit < spanStart) {
                            // The line ended inside an earlier style run: measure again from there.
                            info.position = fit - info.start
                            spanStart = fit
                            here = spanStart
                            ok = here
                            fit = ok
                            okTop = 0
                            fitTop = 0
                            okAscent = 0
                            fitBottom = 0
                            fitDescent = 0
                            fitAscent = 0
                            okDescent = 0
                            okBottom = 0
                            w = 0.0f
                            fitWidth = 0.0f
                            break
                        }
                        // The next line starts at the break. Widths and fit metrics start over,
                        // and ok becomes here through nextOk.
                        here = fit
                        nextOk = here
                        fitTop = 0
                        w = 0.0f
                        fitBottom = 0
                        fitDescent = 0
                        fitAscent = 0
                        fitWidth = 0.0f
                        okTop = 0
                        okAscent = 0
                        okDescent = 0
                        okBottom = 0
                    }
                    j++
                    ok = nextOk
                }
            }

            // Text after the last break becomes the paragraph's last line. If no character updated
            // the metrics since that break, the base paint's ascent and descent are used.
            if (paraEnd != here) {
                if ((fitTop or fitBottom or fitDescent or fitAscent) == 0) {
                    paint.getFontMetricsInt(fm)
                    fitAscent = fm!!.ascent
                    fitDescent = fm.descent
                }
                if (here == paraStart && verticalMarginSpans.isNotEmpty()) {
                    for (span in verticalMarginSpans) {
                        // Here only spans that start at the paragraph start add their top margin.
                        // Below, only spans ending at the paragraph end add a bottom margin.
                        if (span.marginTop != null && spanned.getSpanStart(span) == paraStart) {
                            val height = (fm!!.descent - fm.ascent).toFloat()
                            val textSize = ReadSettings.textSize().toFloat()
                            val margin = span.marginTop.toPixels(height, textSize).toInt()
                            v += margin
                            if (margin < 0) {
                                lineData[lineCount * 4 + 1] = v
                            }
                        }
                    }
                }
                // The last line of a paragraph gets no justify spacing and no hyphen flag, so it
                // keeps natural spacing.
                v = addLine(
                    source, here, paraEnd, fitAscent, fitDescent, v, spacingMult, chooseHeight,
                    chooseHeightStart, fm!!, hasTabOrEmoji, levels, paraDir, easy, chars, paraStart, paint
                )
                if (verticalMarginSpans.isNotEmpty()) {
                    for (span in verticalMarginSpans) {
                        if (span.marginBottom != null && spanned.getSpanEnd(span) == paraEnd) {
                            val height = (fm.descent - fm.ascent).toFloat()
                            val textSize = ReadSettings.textSize().toFloat()
                            v += span.marginBottom.toPixels(height, textSize).toInt()
                        }
                    }
                }
                paraStart = paraEnd
            } else {
                paraStart = paraEnd
            }
            if (paraStart == bufEnd) {
                break
            }
            // The paragraph index keys lineBreakCache, so paragraphs are counted the same way on
            // every layout of unchanged text.
            paraIndex++
            paraEnd = bufEnd
        }
    }

    /**
     * Stores a line in [lineData] and [lineRuns] and returns the top of the next line.
     */
    fun addLine(
        text: CharSequence,
        start: Int,
        end: Int,
        above: Int,
        below: Int,
        top: Int,
        spacingMult: Float,
        chooseHeight: Array<LineHeightSpan>?,
        chooseHeightStart: IntArray?,
        fm: Paint.FontMetricsInt,
        hasTab: Boolean,
        levels: ByteArray?,
        dir: Int,
        easy: Boolean,
        chars: CharArray?,
        paraStart: Int,
        paint: TextStylePaint
    ): Int {
        // A multiplier of exactly 1.0 adds no extra height.
        val isDefaultSpacing = spacingMult == 1.0f
        val lineIndex = lineCount
        val offset = lineIndex * 4
        val nextStartIndex = offset + 4
        val nextTopIndex = offset + 5
        var lines = lineData
        if (nextTopIndex >= lines.size) {
            val newSize = if (nextTopIndex <= 4) 8 else nextTopIndex * 2
            val newRuns = arrayOfNulls<BitMask>(newSize)
            System.arraycopy(lineRuns, 0, newRuns, 0, lineRuns.size)
            lineRuns = newRuns
            val newLines = IntArray(newSize)
            System.arraycopy(lines, 0, newLines, 0, lines.size)
            lineData = newLines
            lines = newLines
        }
        val spanned = text as Spanned

        val imageSpans = spanned.getSpans(start, end, HtmlImageSpan::class.java)
        val imageSpanLength = imageSpans.size
        val imageSpanSet: Array<HtmlImageSpan?>?
        val imageSpanStarts: IntArray?
        val imageSpanEnds: IntArray?
        val imageSpanFlags: IntArray?
        if (imageSpanLength > 0) {
            imageSpanSet = arrayOfNulls(imageSpanLength)
            imageSpanStarts = IntArray(imageSpanLength)
            imageSpanEnds = IntArray(imageSpanLength)
            imageSpanFlags = IntArray(imageSpanLength)
        } else {
            imageSpanSet = null
            imageSpanStarts = null
            imageSpanEnds = null
            imageSpanFlags = null
        }
        var imageSpanCount = 0
        for (span in imageSpans) {
            val spanStart = spanned.getSpanStart(span)
            val spanEnd = spanned.getSpanEnd(span)
            if (spanStart != spanEnd) {
                val spanFlags = spanned.getSpanFlags(span)
                imageSpanSet!![imageSpanCount] = span
                imageSpanStarts!![imageSpanCount] = spanStart
                imageSpanEnds!![imageSpanCount] = spanEnd
                imageSpanFlags!![imageSpanCount] = spanFlags
                imageSpanCount++
            }
        }
        if (imageSpanCount < 0) {
            Arrays.fill(imageSpanSet, imageSpanCount, 0, null)
        }
        // A non-inline image makes this a block-image line. Line height spans are skipped, and the
        // previous line's extra spacing is reused.
        var hasBlockImage = false
        for (i in 0 until imageSpanCount) {
            if (!imageSpanSet!![i]!!.isInline) {
                hasBlockImage = true
                break
            }
        }

        var lineAbove = above
        var lineBelow = below
        if (chooseHeight != null) {
            // fm is loaded with the line's ascent and descent so the line height spans can adjust
            // them; the results then replace above and below.
            fm.ascent = lineAbove
            fm.descent = lineBelow
            if (!hasBlockImage) {
                val sizeSpans = spanned.getSpans(start, end, RelativeSizeSpan::class.java)
                val sizeSpanLength = sizeSpans.size
                val sizeSpanSet: Array<RelativeSizeSpan?>?
                val sizeSpanStarts: IntArray?
                val sizeSpanEnds: IntArray?
                val sizeSpanFlags: IntArray?
                if (sizeSpanLength > 0) {
                    sizeSpanSet = arrayOfNulls(sizeSpanLength)
                    sizeSpanStarts = IntArray(sizeSpanLength)
                    sizeSpanEnds = IntArray(sizeSpanLength)
                    sizeSpanFlags = IntArray(sizeSpanLength)
                } else {
                    sizeSpanSet = null
                    sizeSpanStarts = null
                    sizeSpanEnds = null
                    sizeSpanFlags = null
                }
                var sizeSpanCount = 0
                for (span in sizeSpans) {
                    val spanStart = spanned.getSpanStart(span)
                    val spanEnd = spanned.getSpanEnd(span)
                    if (spanStart != spanEnd) {
                        val spanFlags = spanned.getSpanFlags(span)
                        sizeSpanSet!![sizeSpanCount] = span
                        sizeSpanStarts!![sizeSpanCount] = spanStart
                        sizeSpanEnds!![sizeSpanCount] = spanEnd
                        sizeSpanFlags!![sizeSpanCount] = spanFlags
                        sizeSpanCount++
                    }
                }
                if (sizeSpanCount < 0) {
                    Arrays.fill(sizeSpanSet, sizeSpanCount, 0, null)
                }
                // The factor of the last non-empty RelativeSizeSpan on the line wins, and it is 1
                // when there is none.
                var sizeChange = 1.0f
                for (i in 0 until sizeSpanCount) {
                    sizeChange = sizeSpanSet!![i]!!.sizeChange
                }
                for (i in chooseHeight.indices) {
                    val span = chooseHeight[i]
                    // LineHeightSpanImpl sets the height itself. PX values are scaled through
                    // DimensionUtils, EM values are multiplied by the size factor and the scaled
                    // text size, and any other value is a multiple of the current font height. The
                    // ascent is then moved so that descent minus ascent equals that height: a
                    // factor of 1.5 with descent 8 and ascent -32 gives 60, so the ascent becomes
                    // -52. Other spans use the framework chooseHeight, given the top of the line
                    // where they begin.
                    if (span is LineHeightSpanImpl) {
                        span.sizeChange = sizeChange
                        val lineHeightSpan = chooseHeight[i] as LineHeightSpanImpl
                        val scale = DimensionUtils.scaleOf(ReadSettings.textSize())
                        val lineHeight = lineHeightSpan.lineHeight
                        val unit = lineHeight.unit as StyleValueUnit?
                        val height = if (unit == StyleValueUnit.PX) {
                            DimensionUtils.scaleOf(lineHeight.intValue())
                        } else if (unit == StyleValueUnit.EM) {
                            lineHeightSpan.sizeChange * scale * lineHeight.floatValue()
                        } else {
                            lineHeight.floatValue() * (fm.descent - fm.ascent)
                        }
                        fm.ascent = (fm.descent - height).toInt()
                    } else if (span is LineHeightSpan.WithDensity) {
                        span.chooseHeight(text, start, end, chooseHeightStart!![i], top, fm, paint)
                    } else {
                        span.chooseHeight(text, start, end, chooseHeightStart!![i], top, fm)
                    }
                }
            }
            lineAbove = fm.ascent
            lineBelow = fm.descent
        }

        // Non-default spacing adds (below - above) times (multiplier - 1), rounded half away from
        // zero. Ascent -30 and descent 10 add 20 px with 1.5 and 8 px with 1.2.
        val extra: Int
        if (hasBlockImage) {
            extra = lineSpacingExtra
        } else if (!isDefaultSpacing) {
            val ex = (lineBelow - lineAbove).toDouble() * (spacingMult - 1)
            extra = (if (ex >= 0.0) ex + 0.5 else -(-ex + 0.5)).toInt()
        } else {
            extra = 0
        }
        lineSpacingExtra = extra
        lines[offset] = start
        lines[offset + 1] = top
        lines[offset + 2] = lineAbove
        // The line is at least as tall as fm.bottom minus fm.top. A 48-pixel line height beats a
        // 44-pixel font box, while a 40-pixel one is raised to 44.
        val lineHeight = lineBelow - lineAbove + extra
        val fmHeight = fm.bottom - fm.top
        val bottom = top + if (lineHeight < fmHeight) fmHeight else lineHeight
        // Writing the next slot's start and top lets getLineEnd and getLineBottom answer for this
        // line before another line is added.
        lines[nextStartIndex] = end
        lines[nextTopIndex] = bottom
        // The flags share the int with the start offset, so offsets must stay below 2^29 to fit
        // the 29-bit field read by getLineStart.
        if (hasTab) {
            lines[offset] = lines[offset] or 0x20000000
        }
        // Direction 1 sets bit 30, and -1 sets bits 30 and 31.
        lines[offset] = lines[offset] or (dir shl 30)

        var directions = BitMask.BITS_26
        if (easy) {
            lineRuns[lineIndex] = directions
        } else {
            val runs = lineRuns
            val st = start - paraStart
            val len = end - start
            if (len != 0) {
                // Counts level changes across the line. The paragraph level is 0 for left-to-right
                // and 1 otherwise.
                val paraLevel = if (dir == 1) 0 else 1
                val lineLevels = levels!!
                val startLevel = lineLevels[st]
                val limit = st + len
                var prevLevel = startLevel
                var runCount = 1
                for (i in st + 1 until limit) {
                    val level = lineLevels[i]
                    if (level != prevLevel) {
                        runCount++
                        prevLevel = level
                    }
                }
                // Trailing whitespace gets the paragraph level as a run of its own.
                var visLen = len
                // This applies only when the last run's parity differs from the paragraph's. The
                // back scan skips spaces and tabs and excludes a final newline. 'ab' plus two
                // spaces gives a visible length of 2, and 'ab' plus two spaces and a newline gives
                // 4. A shorter visible length adds one run.
                if ((prevLevel.toInt() and 1) != paraLevel) {
                    while (--visLen >= 0) {
                        val ch = chars!![st + visLen]
                        if (ch == '\n') {
                            --visLen
                            break
                        }
                        if (ch != ' ' && ch != '\t') {
                            break
                        }
                    }
                    ++visLen
                    if (visLen != len) {
                        runCount++
                    }
                }
                // A line that is one run at the paragraph level needs no run table: BITS_26 for
                // level 0 and BITS_27 for level 1.
                if (runCount == 1 && startLevel.toInt() == paraLevel) {
                    if ((startLevel.toInt() and 1) != 0) {
                        directions = BitMask.BITS_27
                    }
                } else {
                    // The table holds pairs in logical order: the start relative to the line, then
                    // the length with the level shifted left by 26. A trailing blank run, if any,
                    // follows at the paragraph level.
                    val size = runCount * 2
                    val lineDirs = IntArray(size)
                    val visEnd = st + visLen
                    var maxLevel = startLevel.toInt()
                    var minLevel = startLevel.toInt()
                    var curLevel = startLevel.toInt()
                    var prev = st
                    var levelBits = startLevel.toInt() shl 26
                    var n = 1
                    for (i in st until visEnd) {
                        val level = lineLevels[i].toInt()
                        if (level != curLevel) {
                            if (level > maxLevel) {
                                maxLevel = level
                            } else if (level < minLevel) {
                                minLevel = level
                            }
                            lineDirs[n++] = (i - prev) or levelBits
                            lineDirs[n++] = i - st
                            levelBits = level shl 26
                            prev = i
                            curLevel = level
                        }
                    }
                    lineDirs[n] = (visEnd - prev) or levelBits
                    if (visLen < len) {
                        lineDirs[++n] = visLen
                        lineDirs[++n] = (paraLevel shl 26) or (len - visLen)
                    }

                    // Reorder the runs into visual order.
                    val swap: Boolean
                    // Reordering reverses maximal sequences of runs whose level, read at the run
                    // start, is at least the current level, going from maxLevel - 1 down to
                    // minLevel. minLevel is first raised past a level with the paragraph's parity.
                    // Reordering is skipped when no level exceeds that raised minimum, or, for the
                    // other parity, when there is a single run.
                    if ((minLevel and 1) == paraLevel) {
                        minLevel++
                        swap = maxLevel > minLevel
                    } else {
                        swap = runCount > 1
                    }
                    if (swap) {
                        var level = maxLevel - 1
                        while (level >= minLevel) {
                            var i = 0
                            while (i < size) {
                                if (lineLevels[lineDirs[i]] >= level) {
                                    var e = i + 2
                                    while (e < size && lineLevels[lineDirs[e]] >= level) {
                                        e += 2
                                    }
                                    var low = i
                                    var hi = e - 2
                                    // Whole pairs are swapped from both ends inward, so each run
                                    // keeps its start and length together.
                                    while (low < hi) {
                                        val x = lineDirs[low]
                                        lineDirs[low] = lineDirs[hi]
                                        lineDirs[hi] = x
                                        val y = lineDirs[low + 1]
                                        lineDirs[low + 1] = lineDirs[hi + 1]
                                        lineDirs[hi + 1] = y
                                        low += 2
                                        hi -= 2
                                    }
                                    i = e + 2
                                }
                                i += 2
                            }
                            level--
                        }
                    }
                    directions = BitMask(lineDirs)
                }
            }
            runs[lineIndex] = directions
        }
        // The returned bottom becomes the top of the next line.
        lineCount++
        return bottom
    }

    /**
     * Lays the current text out again with the current width, direction and spacing multiplier,
     * using the text's full length as bufEnd. Line arrays and justify spacing are rebuilt from
     * scratch, but lineBreakCache is kept, so breaks are reused when only the width or spacing
     * changed. The text setter clears the cache when the text itself changes. Call this after
     * changing width, text or spacingMultiplier.
     */
    fun reset() {
        lineRuns = arrayOfNulls(8)
        lineData = IntArray(8)
        pooledContext = TextInfo.obtain()
        fontMetrics = Paint.FontMetricsInt()
        lineCount = 0
        mLineJustifySpacing.clear()
        layoutText(mText, mText.length, mPaint, width, textDirection, spacingMultiplier)
        TextInfo.recycle(pooledContext)
        pooledContext = null
        fontMetrics = null
    }

    companion object {

        /**
         * Shared empty array used as the starting paragraph styles in drawLines, so non-spanned
         * text needs no allocation for them.
         */
        @JvmField
        val EMPTY_PARAGRAPH_STYLES: Array<ParagraphStyle> = emptyArray()

        /**
         * Returns [spans] without the spans that cover no text.
         */
        @Suppress("UNCHECKED_CAST")
        inline fun <reified T> removeEmptySpans(spans: Array<T>, spanned: Spanned): Array<T> {
            // Allocates only when it meets the first empty span. copy takes the size minus one,
            // the spans before the empty one are copied, later non-empty spans are appended, and
            // the result is trimmed to count. For A, empty E, B the result is a new array A, B.
            // With no empty span the input array itself is returned. reified lets arrayOfNulls
            // build an array of the element type.
            var copy: Array<T>? = null
            var count = 0
            for (i in spans.indices) {
                val span = spans[i]
                if (spanned.getSpanStart(span) == spanned.getSpanEnd(span)) {
                    if (copy == null) {
                        copy = arrayOfNulls<T>(spans.size - 1) as Array<T>
                        System.arraycopy(spans, 0, copy, 0, i)
                        count = i
                    }
                } else if (copy != null) {
                    copy[count] = span
                    count++
                }
            }
            if (copy != null) {
                val stripped = arrayOfNulls<T>(count) as Array<T>
                System.arraycopy(copy, 0, stripped, 0, count)
                return stripped
            }
            return spans
        }
    }
}
