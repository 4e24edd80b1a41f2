package com.example.newbiechen.ireader.widget.page

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.util.SparseArray
import app.anim.AnimProvider
import app.book.bookTitleOf
import app.color.toOpaqueColor
import androidx.core.graphics.drawable.DrawableCompat
import app.label.labelsOf
import app.reader.settings.ReadSettings
import app.span.NoteSpan
import app.text.TextStylePaint
import com.blankj.utilcode.R.attr
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.example.newbiechen.ireader.text.TextLayout
import com.facebook.appevents.cloudbridge.d_2
import org.elvanor.arch.R
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.util.AppUtils
import reader.scroll.CurlPageAnim
import reader.scroll.ScrollPageAnimation
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

/**
 * Page layout math, hit testing and drawing for the reader's text pages.
 */
class PageRenderer(
    val paint: TextStylePaint,
    var pageWidth: Float,
    var pageHeight: Float,
    val animSupplier: AnimProvider,
) {

    lateinit var layout: TextLayout

    lateinit var bookId: String

    lateinit var pieceId: String

    lateinit var text: Spannable

    @JvmField
    var pageIndex = 0

    /** Bookmark offsets by page index. */
    val bookmarkMap = SparseArray<List<Int>>()

    /**
     * Clickable note mark regions by page index.
     * Filled while drawing the note marks of a page.
     */
    val noteRectMap = SparseArray<List<ClickNote>>()

    /** Char offset at the start of each page. */
    val pageOffsets = ArrayList<Int>(0)

    /** Line index at the start of each page. */
    val pageLines = ArrayList<Int>(0)

    val noteMarkDrawable: Drawable = run {
        val resId = R.drawable.ic_note_mark
        val context = Utils.getApp()
        if (resId != attr.selectableItemBackground && resId != attr.actionBarItemBackground) {
            d_2.s(context, resId) as Drawable
        } else {
            d0_2.G0(context, resId)
        }
    }

    val nightMode = AppUtils.isNightMode()

    val markInset: Int = SizeUtils.dp2px(8.0f)
    val markPadding: Float = SizeUtils.dp2px(12.0f).toFloat()

    /* ── Page geometry ── */

    fun isScrollAnim() = animSupplier.invoke() is CurlPageAnim

    /** True when a wide view shows two pages side by side. */
    fun isTwoPageMode(): Boolean =
        pageWidth > pageHeight && ReadSettings.textSize2 <= ReadSettings.defaultTextSize() &&
                isScrollAnim()

    /** Text width of a single page, half of the spread in two-page mode. */
    fun getContentWidth(): Float = if (isTwoPageMode()) {
        (pageWidth - ReadSettings.defaultBottomBarHeight() * 2 - ReadSettings.defaultPaddingPx) / 2
    } else {
        pageWidth - ReadSettings.defaultBottomBarHeight() * 2
    }

    /** Draws the lines from [startLine] to [endLine], shifted so that [startLine] is at the top. */
    fun drawLines(canvas: Canvas, startLine: Int, endLine: Int) {
        canvas.save()
        // This moves the top of line startLine to y 0.
        canvas.translate(0f, if (startLine == 0) 0f else -layout.getLineTop(startLine).toFloat())
        layout.drawLines(canvas, startLine, endLine)
        canvas.restore()
    }

    fun findPageByLine(line: Int): Int {
        for (p in pageLines.indices) if (pageLines[p] > line) return p - 1
        return pageLines.size - 1
    }

    fun findPageByOffset(offset: Int): Int {
        // Same search over char offsets. An empty list gives -1.
        for (p in pageOffsets.indices) if (pageOffsets[p] > offset) return p - 1
        return pageOffsets.size - 1
    }

    fun getLastPageScroll(): Int {
        if (pageLines.size == 0 || pageLines.size == 1) return 0
        // This is how far the last line's bottom lies below one screen of content, plus the
        // SizeUtils.dp2px(56.0f) that getPageVerticalOffset also adds to the last page. Fewer than two
        // pages give 0.
        val overflow = layout.getLineBottom(layout.lineCount - 1) - (pageHeight.toInt() - ReadSettings.defaultTopBarHeight() * 2)
        return SizeUtils.dp2px(56.0f) + overflow
    }

    fun getPageCount(): Int {
        return if (isTwoPageMode()) {
            // Spreads round up, so 5 pages give 3 spreads and the last spread holds a single page.
            pageLines.size / 2 + pageLines.size % 2
        } else pageLines.size
    }

    /** Index into the page lists for one page of the current spread. */
    fun getPanelIndex(pageIdx: Int, rightPane: Boolean): Int {
        return if (isTwoPageMode()) {
            // Example: spread 2, right panel, gives index 5.
            pageIdx * 2 + if (rightPane) 1 else 0
        } else pageIdx
    }

    fun getPageEndAt(panelOffset: Int): Int {
        val pageCount = if (isTwoPageMode() && pageLines.size % 2 == 1) {
            // In two-page mode an odd page count leaves the last spread half empty
            pageLines.size + 1
        } else pageLines.size

        // The last panel caps at full text length
        return if (getPanelIndex(pageIndex, false) + panelOffset >= minOf(pageCount, pageLines.size)) {
            text.length
        } else {
            pageOffsets[getPanelIndex(pageIndex, false) + panelOffset]
        }
    }

    /** True if the touch falls on the second page of the current spread. */
    fun isTouchInTurnZone(rawX: Float): Boolean {
        return (hasOddTrailingPage()
                && (nightMode && rawX > pageWidth / 2 || !nightMode && rawX <= pageWidth / 2))
    }

    fun getPageEndOffset(touchInRightHalf: Boolean): Int {
        val rightHalf = getPanelIndex(pageIndex, touchInRightHalf)
        return if (rightHalf >= pageLines.size - 1) {
            layout.lineCount
        } else {
            pageLines[rightHalf + 1]
        } - 1
    }

    /* ── Scroll position ── */

    fun getScrollPosition(): Int = (animSupplier.invoke() as ScrollPageAnimation).scrollOffset

    /**
     * Y of the first line on the page, or 0 if the page starts at line 0.
     * In scroll mode, returns the scroll position directly.
     */
    fun getPageYOffset(touchInRightHalf: Boolean): Int {
        // When isScrollAnim() is true this is the top of the panel's first line; otherwise it is
        // the scroll position.
        return if (isScrollAnim()) {
            val start = getPageStartOffset(touchInRightHalf)
            if (start == 0) 0 else layout.getLineTop(start)
        } else {
            getScrollPosition()
        }
    }

    /** Line index at the start of the current page. */
    fun getPageStartOffset(touchInRightHalf: Boolean): Int {
        return if (pageLines.isNotEmpty()) {
            pageLines[getPanelIndex(pageIndex, touchInRightHalf)]
        } else 0
    }

    /**
     * Last line shown on the current page.
     * Scroll mode: line at `scrollPosition + pageHeight - topBarHeight*2`.
     */
    fun getPageEndPosition(touchInRightHalf: Boolean): Int {
        return if (isScrollAnim()) {
            getPageEndOffset(touchInRightHalf)
        } else {
            val scrollBottom = (getScrollPosition() + pageHeight - ReadSettings.defaultTopBarHeight() * 2).toInt()
            layout.getLineForY(scrollBottom)
        }
    }

    /**
     * First line shown on the current page.
     * Scroll mode: line at the scroll position.
     */
    fun getPageStartPosition(touchInRightHalf: Boolean): Int {
        return if (isScrollAnim()) {
            getPageStartOffset(touchInRightHalf)
        } else {
            layout.getLineForY(getScrollPosition())
        }
    }

    /** True in two-page mode unless the current spread is the last one and holds a single page. */
    fun hasOddTrailingPage(): Boolean {
        return isTwoPageMode() && (pageIndex != getPageCount() - 1 || pageLines.size % 2 != 1)
    }

    /** Char offset at the start of the visible page. */
    fun getVisibleEndOffset(): Int {
        return if (isScrollAnim()) {
            pageOffsets[getPanelIndex(pageIndex, false)]
        } else {
            if (pageLines.size == 1) {
                0
            } else {
                val dyOff = getPageVerticalOffset(pageLines.size - 1)
                // A scroll within half the last page's height of the end counts as the last page.
                // Example: with a last-page scroll of 3000 and a last page height of 800, any
                // scroll of 2600 or more returns the last page's start.
                if (getScrollPosition() >= getLastPageScroll() - dyOff / 2) {
                    // 叠放超过一半化为最后一页，否则为位置滚动后第一页
                    pageOffsets.last()
                } else {
                    layout.getLineStart(layout.getLineForY(getScrollPosition()))
                }
            }
        }
    }

    /**
     * Maps a touch Y (viewport-relative) to an absolute Y in the layout coordinate system,
     * adjusting for top bar height and the current page offset.
     */
    fun adjustTouchY(x: Float, y: Float): Float = y - ReadSettings.defaultTopBarHeight() + getPageYOffset(isTouchInTurnZone(x))

    /** Maps a touch X (viewport-relative) to an X relative to the text of the touched page. */
    fun adjustTouchX(x: Float): Float {
        // On the last spread of an odd page count, a touch on the half chosen by nightMode returns
        // a fixed X instead of a mapped one.
        if (isTwoPageMode() && pageLines.size % 2 == 1) {
            if (nightMode && x > pageWidth / 2 && pageIndex == getPageCount() - 1) {
                return pageWidth / 2 - ReadSettings.defaultPaddingPx / 2
            }
            if (!nightMode && x < pageWidth / 2 && pageIndex == getPageCount() - 1) {
                return 0f
            }
        }
        // Example: with pageWidth 2000, bottom bar 40 and padding 60, x 1500 on the right page
        // gives 1500 - 1000 - 30 = 470, and x 500 on the left page gives 460. These margins match
        // the ones subtracted in getContentWidth.
        var adjusted = x
        val margin: Int
        if (isTwoPageMode()) {
            val half = pageWidth / 2
            if (adjusted > half) {
                adjusted -= half
                margin = ReadSettings.defaultPaddingPx / 2
            } else {
                margin = ReadSettings.defaultBottomBarHeight()
            }
        } else {
            margin = ReadSettings.defaultBottomBarHeight()
        }
        return adjusted - margin
    }

    /**
     * Hit test: map a touch coordinate (viewport-relative) to the closest content char offset.
     *
     * @param isStart selection drag endpoint role for choosing whether the offset is treated as start or end span boundary
     * @param isPracticalInArea when true, rejects touches outside the visible text area
     */
    fun findOffsetAt(x: Float, y: Float, isStart: Boolean, isPracticalInArea: Boolean): Int {
        // -1 means no offset: either there are no pages yet, or in strict mode the touch is
        // outside the page's text.
        if (pageLines.isEmpty()) return -1
        var run = 0
        // This is true for the start handle of a forward selection or the end handle of a reversed
        // one. It decides whether the line end is trimmed or the line start is skipped.
        val rightToLeft = isStart && !isSelectionReversed() || !isStart && isSelectionReversed()
        val touchX = adjustTouchX(x)
        val absY = adjustTouchY(x, y)
        val line = layout.getLineForY(absY.toInt())

        if (isPracticalInArea) {
            // Strict mode: touch must be within the page's visible text bounds
            if (absY < layout.getLineTop(getPageStartPosition(isTouchInTurnZone(x)))) return -1
            val lastLine = getPageEndPosition(isTouchInTurnZone(x))
            if (absY > layout.getLineTop(lastLine) - layout.lineData[lastLine * 4 + 2]) return -1
            // Also reject touches outside the line's horizontal text span
            val direction = layout.getLineDirection(line)
            val spanned = layout.isSpanned
            val leftMargin = if (direction != -1 && spanned) layout.getLeadingMarginTotal(line) else 0
            val width = layout.width
            val rightEdge = if (layout.getLineDirection(line) != 1 && spanned) width - layout.getLeadingMarginTotal(line) else width
            val tl = layout.getLineIndentOffset(line, leftMargin, rightEdge).toFloat()
            val tr = layout.getLineWidth(line, layout.getTabStops(line)) + tl
            if (touchX < Math.min(tl, tr) || touchX > Math.max(tl, tr)) return -1
        }

        val lineStart: Int
        var lineEnd_: Int
        if (rightToLeft) {
            val end = layout.getLineEnd(line)
            lineEnd_ = end - 1
            lineStart = layout.getLineStart(line)
            // For this handle a space at the line end is skipped, so the offset stops before it.
            if (layout.text[lineEnd_] == ' ') lineEnd_ = end - 2
        } else {
            val end = layout.getLineEnd(line)
            lineEnd_ = if (end < layout.text.length && layout.text[end] == ' ') end - 1 else end
            // The other handle never lands before the first char of a line.
            lineStart = layout.getLineStart(line) + 1
        }

        val directions = layout.lineRuns[line]
        var best = abs(layout.getPrimaryOffset(line, lineStart) - touchX)
        var chosen = lineStart
        while (true) {
            // Runs come in pairs. The first entry is the start relative to lineStart. The second
            // holds the length in its low 26 bits, and bit 26 marks a right-to-left run.
            val masks = directions!!.masks
            if (run >= masks.size) break
            val rStart = masks[run] + lineStart
            val rInfo = masks[run + 1]
            var count0 = rStart + (rInfo and 0x3ffffff)
            // dirSign flips the comparison so the binary search also works in right-to-left runs,
            // where x falls as the offset grows.
            val dirSign = if (rInfo and 0x4000000 != 0) -1 else 1
            // A run never reaches past lineEnd_, so a trimmed trailing space stays out of the
            // search.
            if (count0 > lineEnd_) count0 = lineEnd_
            var narrow = rStart + 1
            // Binary search for the offset nearest to touchX within this run
            var wide = count0
            var low = rStart
            while (wide - low > 1) {
                val middle = (wide + low) / 2
                val primaryOffset = layout.getPrimaryOffset(line, layout.getCharBoundaryBefore(middle))
                if (primaryOffset * dirSign >= dirSign * touchX) {
                    wide = middle
                    continue
                }
                low = middle
            }
            if (low >= narrow) {
                narrow = low
            }
            if (narrow < count0) {
                var candidate = layout.getCharBoundaryBefore(narrow)
                var primaryOffset = abs(layout.getPrimaryOffset(line, candidate) - touchX)
                val charBoundaryAfter = TextUtils.getOffsetAfter(layout.text, candidate)
                if (charBoundaryAfter < count0) {
                    val afterXs = abs(layout.getPrimaryOffset(line, charBoundaryAfter) - touchX)
                    if (afterXs < primaryOffset) {
                        primaryOffset = afterXs
                        candidate = charBoundaryAfter
                    }
                }
                if (primaryOffset < best) {
                    chosen = candidate
                    best = primaryOffset
                }
            }
            val clusterXs = abs(layout.getPrimaryOffset(line, rStart) - touchX)
            if (clusterXs < best) {
                chosen = rStart
                best = clusterXs
            }
            run += 2
        }
        // The line end wins ties with the best candidate.
        var result = if (abs(layout.getPrimaryOffset(line, lineEnd_) - touchX) <= best) lineEnd_ else chosen

        if (isScrollAnim()) {
            // Clamp to the text range of the current page
            val panel = getPanelIndex(pageIndex, isTouchInTurnZone(x))
            val panelLimit = text.length.takeIf { panel == pageLines.size - 1 }
                ?: (pageOffsets[minOf(panel + 1, pageLines.size - 1)] - (if (rightToLeft) 1 else 0))
            // Ensure we don't place a cursor on a trailing space
            val upper = if (text[minOf(panelLimit, text.length - 1)] == ' ') panelLimit - 1 else panelLimit
            val panelStart = pageOffsets[minOf(panel, pageLines.size - 1)] + (if (rightToLeft) 0 else 1)
            result = com.bumptech.glide.c_2.h(result, panelStart, upper)
        }
        return result
    }

    /* ── Selection state ── */

    /** Returns true if the select-handle drag crossed past each other (start > end in document order). */
    fun isSelectionReversed(): Boolean {
        return Selection.getSelectionStart(text) > Selection.getSelectionEnd(text)
    }

    /** Index of the page shown at the current position. */
    fun getPageIndex(): Int {
        return if (animSupplier.invoke() is CurlPageAnim) {
            getPanelIndex(pageIndex, false)
        } else if (pageLines.size > 1) {
            val dyOff = getPageVerticalOffset(pageLines.size - 1)
            // This uses the same threshold as getVisibleEndOffset, so the page index and the
            // visible offset agree.
            if (getScrollPosition() >= getLastPageScroll() - dyOff / 2) {
                pageLines.size - 1
            } else {
                val scroll = getScrollPosition()
                findPageByLine(layout.getLineForY(scroll))
            }
        } else 0
    }

    /** Height of the given page's lines; the last page gets extra bottom space. */
    fun getPageVerticalOffset(index: Int): Int {
        val startLine = pageLines[index]
        val endLine = if (index == pageLines.size - 1) layout.lineCount else pageLines[index + 1]
        // Page 0 is measured from y 0, so any space above its first line counts toward its height.
        return if (index == 0) {
            layout.getLineBottom(endLine - 1)
        } else {
            val height = layout.getLineBottom(endLine - 1) - layout.getLineTop(startLine)
            (if (index == pageLines.size - 1) SizeUtils.dp2px(56.0f) else 0) + height
        }
    }

    fun recomputePages() {
        val headerFooter = ReadSettings.defaultTopBarHeight() * 2
        val contentHeight = pageHeight - headerFooter
        pageOffsets.clear()
        // Both lists are cleared together. An empty layout leaves them empty, and then
        // findPageByLine returns -1 and getPageStartOffset returns 0.
        pageLines.clear()
        val lineCount = layout.lineCount
        var pageStart = 0
        var margin = 0
        for (lineIndex in 0 until lineCount) {
            if (layout.getLineBaseline(lineIndex) - pageStart >= contentHeight || lineIndex == layout.lineCount - 1) {
                pageOffsets.add(layout.getLineStart(margin))
                pageLines.add(margin)
                if (layout.getLineBottom(lineIndex) - pageStart > contentHeight) {
                    // An overflowing last line gets a page of its own, so the last entry may start
                    // at lineCount - 1.
                    if (lineIndex == layout.lineCount - 1) {
                        pageOffsets.add(layout.getLineStart(lineIndex))
                        pageLines.add(lineIndex)
                    }
                    margin = lineIndex
                } else {
                    margin = lineIndex + 1
                }
                pageStart = layout.getLineTop(margin)
            }
        }
        // Bookmark pages are found through pageOffsets and pageLines, so this must run after both
        // lists are rebuilt.
        refreshBookmarks()
    }

    /**
     * Returns the line index holding position, not a char offset.
     */
    fun getLineStart(position: Int): Int {
        return layout.getLineForOffset(position)
    }

    /**
     * Despite the name, this returns the top y of the line holding position.
     */
    fun getLineBottom(position: Int): Int = layout.getLineTop(layout.getLineForOffset(position))

    fun refreshBookmarks() {
        bookmarkMap.clear()
        val book = bookId
        val piece = pieceId
        val positions = BookDatabase.instance.bookmarkDao().getAll()
            .filter { it.bookId == book && it.pieceId == piece }
            .map { it.position }
        for (offset in positions) {
            // With isScrollAnim() false, a bookmark outside the last page is placed on the page
            // holding the top of its line, which is how getPageIndex picks pages while scrolling.
            val page = when {
                animSupplier.invoke() is CurlPageAnim -> findPageByOffset(offset)
                findPageByOffset(offset) == pageLines.size - 1 -> pageLines.size - 1
                else -> {
                    val lineTop = getLineBottom(offset)
                    findPageByLine(layout.getLineForY(lineTop))
                }
            }
            val existing = bookmarkMap.get(page) ?: ArrayList()
            (existing as ArrayList<Int>).add(offset)
            bookmarkMap.put(page, existing)
        }
    }

    fun nextPage(): Boolean {
        // In two-page mode pageIndex counts spreads, so the bound is the spread count. At either
        // end this returns false and pageIndex does not move.
        return if (getPageCount() == 0 || pageIndex == getPageCount() - 1) false else {
            pageIndex++
            true
        }
    }

    fun prevPage(): Boolean {
        return if (getPageCount() == 0 || pageIndex == 0) false else {
            pageIndex--
            true
        }
    }

    /** Draws the marks of notes on page [pos] and records their clickable regions in [noteRectMap]. */
    fun drawNoteMarks(pos: Int, start: Float, notepad: Canvas) {
        // The page's regions are dropped first, so each draw rebuilds them from the spans now in
        // the text.
        noteRectMap.remove(pos)
        val start_ = pageOffsets[pos]
        val end_ = if (pos < pageLines.size - 1) pageOffsets[pos + 1] else text.length
        val spans = text.getSpans(start_, end_, NoteSpan::class.java)
        val slots = arrayOfNulls<NoteSpan>(spans.size)
        val starts = IntArray(spans.size)
        val ends = IntArray(spans.size)
        val flags = IntArray(spans.size)
        var materialised = 0
        for (s in spans) {
            val spanStart = text.getSpanStart(s)
            val spanEnd = text.getSpanEnd(s)
            // Empty spans get no mark.
            if (spanStart != spanEnd) {
                slots[materialised] = s
                starts[materialised] = spanStart
                ends[materialised] = spanEnd
                flags[materialised] = text.getSpanFlags(s)
                materialised++
            }
        }
        if (materialised < 0) slots.fill(null, materialised, 0)
        if (materialised > 0) {
            for (k in 0 until materialised) {
                // A note is marked only on the page where it starts. A span carried over from an
                // earlier page is skipped here.
                if (starts[k] >= pageOffsets[pos]) {
                    val startPage = pageLines[findPageByOffset(starts[k])]
                    notepad.save()
                    // As in drawLines, the canvas is shifted so that the page holding the note
                    // start begins at y 0.
                    val yOff = if (startPage == 0) 0f else -(layout.getLineTop(startPage)).toFloat()
                    notepad.translate(0f, yOff)
                    if (animSupplier.invoke() is CurlPageAnim) notepad.translate(0f, ReadSettings.defaultTopBarHeight().toFloat())
                    val note = slots[k]!!.note
                    // Only notes with user text or labels get a mark.
                    val hasContent = !note.userNote.isBlank() ||
                            !labelsOf(BookDatabase.instance.labelDao(), note.flag).isEmpty()

                    if (hasContent) {
                        val line = layout.getLineForOffset(starts[k])
                        val baseline = layout.getLineBaseline(line)
                        val rect = Rect(start.toInt(), baseline - SizeUtils.dp2px(24.0f), (SizeUtils.dp2px(24.0f) + start).toInt(), baseline)
                        // The hit area grows by markPadding on each side and is then shifted left
                        // by the page margin. The right pane, picked by pos parity and nightMode,
                        // is shifted by a further half width, in line with what adjustTouchX
                        // subtracts from touches.
                        val hitRect = RectF(rect).apply { inset(-markPadding, -markPadding) }

                        if (nightMode) {
                            if (isTwoPageMode() && pos % 2 == 1) {
                                hitRect.offset(-pageWidth / 2 - ReadSettings.defaultPaddingPx / 2, 0f)
                            } else {
                                hitRect.offset(-ReadSettings.defaultBottomBarHeight().toFloat(), 0f)
                            }
                        } else if (isTwoPageMode() && pos % 2 == 0) {
                            hitRect.offset(-pageWidth / 2 - ReadSettings.defaultPaddingPx / 2, 0f)
                        } else {
                            hitRect.offset(-ReadSettings.defaultBottomBarHeight().toFloat(), 0f)
                        }

                        // A mark already recorded at the same place is not drawn again
                        val pageEntries = noteRectMap.get(pos) ?: ArrayList()
                        if (pageEntries.any { it.rect == hitRect }) {
                            notepad.restore()
                            continue
                        }
                        val color = toOpaqueColor(note.color.toInt())
                        if (Build.VERSION.SDK_INT <= 21) noteMarkDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                        else DrawableCompat.setTint(DrawableCompat.wrap(noteMarkDrawable), color)
                        noteMarkDrawable.bounds = rect
                        noteMarkDrawable.draw(notepad)

                        // The newest region goes first in the page's list.
                        noteRectMap.put(pos, listOf(ClickNote(hitRect, note)) + pageEntries)
                    }
                    notepad.restore()
                }
            }
        }
    }

    /** Draws a band of layout lines shifted up by [offset]. */
    fun drawPageContent(canvas: Canvas, offset: Int, startLayoutLine: Int, endLayoutLine: Int) {
        canvas.save()
        canvas.translate(0f, -offset.toFloat())
        layout.drawLines(canvas, startLayoutLine, endLayoutLine)
        canvas.restore()
    }

    /** Creates a note for the text between [start] and [end]. */
    fun createNote(start: Int, end: Int, color: String): Note {
        val locale = Locale.US
        // Locale.US keeps the digits in the timestamp independent of the device locale.
        val createTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", locale).format(Calendar.getInstance().time)
        val book = bookId
        val piece = pieceId
        val bookTitle = bookTitleOf(bookId)
        val content = text.subSequence(start, end).toString()
        val mode = ReadSettings.readMode().toString()
        val id = com.bumptech.glide.e.k()
        return Note(book, piece, start, end, bookTitle, color, content, createTime, "", mode, id, 3)
    }

    // The page lists and moves under the names the reader's helpers use.
    val pageLines2 get() = pageLines
    val pagePositions get() = pageOffsets
    val isTwoPageMode: Boolean
        @JvmName("isTwoPageModeValue") get() = isTwoPageMode()
    /** The index of the page shown. */
    val o: Int get() = getPageIndex()
    fun moveToPrevPage() = prevPage()
}
