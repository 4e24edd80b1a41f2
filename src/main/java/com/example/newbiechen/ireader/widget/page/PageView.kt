package com.example.newbiechen.ireader.widget.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import android.text.TextDirectionHeuristics
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.reader.settings.ReadSettings
import app.span.NoteSpan
import app.text.TextStylePaint
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.e
import com.example.newbiechen.ireader.text.TextLayout
import com.example.newbiechen.ireader.widget.MagnifierPopup
import com.example.newbiechen.ireader.widget.NotePopup
import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.util.AppUtils
import reader.scroll.CurlPageAnim
import reader.scroll.PageAnim
import reader.scroll.ScrollPageAnimation
import java.text.BreakIterator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.FutureTask
import kotlin.math.abs

/**
 * The book reader's page: lays the chapter text out in pages ([pageLoader]), draws the chapter
 * header, the page and its info line (battery, time, page number) into the bitmaps of the page
 * animation chosen in the settings ([pageAnim]: vertical scroll, or a horizontal turn), turns
 * pages on taps and drags, selects text on a long press and shows the note popup.
 */
class PageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr), SpanWatcher {

    /** The chapter text; the view is a span on it, so note changes redraw the page. */
    var text: Spannable? = null
    val spannableText: Spannable? get() = text

    /** The chapter's name, shown in the header. */
    var idName: String? = null

    /** 0 reading; 4 selecting from a long press; 5 and 6 moving the start or end of a selection. */
    var touchMode = 0
    var onClickCenter: (() -> Unit)? = null
    var menuVisible: (() -> Boolean)? = null

    /** Whether the battery charges, and its level. */
    @JvmField var A = false
    @JvmField var B = 100

    val pageScrollListeners = ArrayList<OnPageScrollListener>()
    val textPaint = TextStylePaint().apply { isAntiAlias = true }
    val titlePaint = TextStylePaint().apply { isAntiAlias = true; isFakeBoldText = true }
    private val infoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = SizeUtils.dp2px(12f).toFloat() }
    private var bgColor = Color.WHITE

    val pageLoader = PageRenderer(textPaint, 0f, 0f, PageViewSetTextAnim(this))
    var pageAnim: PageAnim? = null
    private var notePopup: NotePopup? = null
    private var magnifierPopup: MagnifierPopup? = null
    private val scrollRunnable = ScrollPageRunnable(this)
    private val pageTurnTimer = PageTurnTimer(this)

    // Pages held by the scroll tiles: the top and bottom one, and the one drawn last.
    private var topPage = 0
    private var bottomPage = 0
    private var drawnPage = 0
    private var pageMode = -1
    private var downX = 0f
    private var downY = 0f
    private var touchMoved = false
    private var longPressed = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val longPress = Runnable { onLongPress() }

    val screenWidth: Int
        @JvmName("screenWidthValue") get() = width
    val screenHeight: Int
        @JvmName("screenHeightValue") get() = height
    fun getScreenWidth() = width
    fun getScreenHeight() = height

    val isDoublePage: Boolean
        @JvmName("isDoublePageValue") get() = h() && pageLoader.isTwoPageMode()
    fun isDoublePage() = isDoublePage

    init {
        textPaint.textSize = SizeUtils.dp2px(ReadSettings.textSize2.toFloat()).toFloat()
        titlePaint.textSize = textPaint.textSize * 1.2f
        textPaint.typeface = AppUtils.getTypeface()
        applyTheme()
    }

    /** Whether a chapter is laid out and the view has its size. */
    fun h(): Boolean = width > 0 && text != null && pageLoader.pageLines.isNotEmpty()

    /**
     * Takes a chapter and lays it out in pages. The chapter loader may call this off the main thread,
     * so the work runs on the main thread and the call returns once it is done; refreshPage then shows it.
     */
    fun loadText(spannable: Spannable, bookId: String, pieceId: String) {
        val apply = Runnable {
            pageLoader.bookId = bookId
            pageLoader.pieceId = pieceId
            pageLoader.text = spannable
            spannable.setSpan(this, 0, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            if (width > 0) layoutText(spannable)
            text = spannable
        }
        if (Looper.myLooper() == Looper.getMainLooper()) apply.run() else FutureTask(apply, null).also { Handler(Looper.getMainLooper()).post(it) }.get()
    }

    private fun layoutText(spannable: Spannable) {
        pageLoader.pageWidth = width.toFloat()
        pageLoader.pageHeight = height.toFloat()
        pageLoader.pageIndex = 0
        pageLoader.layout = TextLayout(spannable, spannable.length, textPaint, pageLoader.getContentWidth().toInt(),
            Layout.Alignment.ALIGN_NORMAL, if (AppUtils.isRtlLayout()) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR,
            ReadSettings.lineSpacing)
        pageLoader.recomputePages()
    }

    /** Lays the text out again for the view's size and settings, and starts at its first page. */
    fun relayout() {
        layoutText(text ?: return)
        pageMode = -1
        prepareAnim(ReadSettings.instance.pageMode)
    }

    fun e() = relayout()

    /** Sets up the animation of a page mode (0 vertical scroll, 1 slide, 2 cover, 3 curl, 4 none). */
    fun prepareAnim(mode: Int) {
        if (width == 0 || height == 0) return
        val offset = if (h() && pageAnim != null) getCurrentProgress() else 0
        pageAnim?.recycleBitmaps()
        pageMode = mode
        pageAnim = if (mode == 0) {
            pageLoader.pageWidth = width.toFloat()
            ScrollPageAnimation(width, height, ReadSettings.defaultTopBarHeight(), this, this)
        } else {
            CurlPageAnim(width, height, 0, this, this, mode)
        }
        if (h()) {
            if (mode == 0) PageViewPrepareAnim(this).invoke()
            jumpToPage(offset)
        }
    }

    fun d() = applyTheme()

    /** Takes the colours of the reading theme (or night mode) and redraws. */
    fun applyTheme() {
        val night = e.H()
        bgColor = if (night) 0xFF1E1E1E.toInt() else when (ReadSettings.instance.theme) {
            1 -> 0xFFE8D9BD.toInt()
            2 -> 0xFFF5EBCB.toInt()
            3 -> 0xFFD4E8D1.toInt()
            else -> Color.WHITE
        }
        textPaint.color = if (night) 0xFFB0B0B0.toInt() else 0xFF222222.toInt()
        titlePaint.color = textPaint.color
        infoPaint.color = if (night) 0xFF808080.toInt() else 0xFF666666.toInt()
        if (h()) refreshPage()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val offset = if (pageLoader.pageLines.isNotEmpty()) getCurrentProgress() else 0
        if (text != null) {
            relayout()
            jumpToPage(offset)
        } else {
            prepareAnim(ReadSettings.instance.pageMode)
        }
    }

    /* ── Pages ── */

    /** Char offset at the start of the page shown. */
    fun getCurrentProgress(): Int = if (h()) pageLoader.getVisibleEndOffset() else 0
    fun g() = getCurrentProgress()
    fun currentIndex() = getCurrentProgress()
    fun getCurrentPageIndex() = getCurrentProgress()

    /** Shows the page holding the char [offset]. */
    fun jumpToPage(offset: Int) {
        if (!h()) return
        val position = offset.coerceIn(0, text!!.length)
        val anim = pageAnim
        if (anim is ScrollPageAnimation) {
            val page = pageLoader.findPageByOffset(position).coerceAtLeast(0)
            topPage = page
            bottomPage = page
            // The new animation's first tile takes the height of the page drawn last.
            drawnPage = page
            pageAnim = ScrollPageAnimation(width, height, ReadSettings.defaultTopBarHeight(), this, this).also { anim.recycleBitmaps() }
            drawScrollPage(page)
            val scroll = pageAnim as ScrollPageAnimation
            val pageTop = if (page == 0) 0 else pageLoader.layout.getLineTop(pageLoader.pageLines[page])
            scroll.scrollOffset = pageTop
            scroll.scrollBy(pageLoader.getLineBottom(position) - pageTop)
            PageViewPrepareAnim(this).invoke()
        } else {
            val page = pageLoader.findPageByOffset(position).coerceAtLeast(0)
            pageLoader.pageIndex = if (pageLoader.isTwoPageMode()) page / 2 else page
            refreshPage()
        }
        notifyPageScrolled()
    }

    fun D(offset: Int) = jumpToPage(offset)

    /** Redraws the page shown, e.g. after its notes or the settings changed. */
    fun refreshPage() {
        if (!h()) return
        if (pageAnim == null || pageMode != ReadSettings.instance.pageMode) prepareAnim(ReadSettings.instance.pageMode)
        val anim = pageAnim
        if (anim is ScrollPageAnimation) {
            jumpToPage(getCurrentProgress())
            return
        }
        if (anim != null) drawCurlPage(Canvas(anim.getCurrentBitmap()))
        invalidate()
    }

    fun p() = refreshPage()
    fun refreshScrollPosition() = refreshPage()

    /** Progress through the chapter in percent, as the bottom menu's bar shows it. */
    var progressBottomMenu: Int
        @JvmName("progressBottomMenuValue") get() {
            val length = text?.length ?: 0
            return if (length == 0) 0 else (getCurrentProgress() * 100L / length).toInt()
        }
        @JvmName("progressBottomMenuSet") set(value) {
            jumpToPage(((text?.length ?: 0) * value.toLong() / 100).toInt())
        }
    fun getProgressBottomMenu() = progressBottomMenu
    fun setProgressBottomMenu(value: Int) { progressBottomMenu = value }

    /** Whether a next (u) or previous (z) page exists; r: whether a turn is running. */
    fun u(): Boolean = h() && pageLoader.pageIndex < pageLoader.getPageCount() - 1
    fun z(): Boolean = h() && pageLoader.pageIndex > 0
    fun r(): Boolean = pageAnim?.scrolling == true

    /** Whether the page shown is not the chapter's last one. */
    fun o(): Boolean = h() && pageLoader.getPageIndex() < pageLoader.pageLines.size - 1

    /** Starts a horizontal turn: the page left is kept, the new one is drawn. */
    fun startTurn(next: Boolean): Boolean {
        val anim = pageAnim as? CurlPageAnim ?: return false
        val moved = if (next) pageLoader.nextPage() else pageLoader.prevPage()
        if (!moved) return false
        anim.changePage()
        drawCurlPage(Canvas(anim.getCurrentBitmap()))
        return true
    }

    /** A cancelled turn: back to the page it started from. */
    fun cancelTurn(next: Boolean) {
        if (next) pageLoader.prevPage() else pageLoader.nextPage()
    }

    /** For the scroll tiles: the page above the top tile (nextPage) or below the bottom one (prevPage). */
    fun nextPage(): Boolean {
        if (topPage <= 0) return false
        topPage--
        drawScrollPage(topPage)
        return true
    }

    fun prevPage(): Boolean {
        if (bottomPage >= pageLoader.pageLines.size - 1) return false
        bottomPage++
        drawScrollPage(bottomPage)
        return true
    }

    /** A scroll tile left the screen: at the bottom (true) or the top (false). */
    fun turnPage(bottom: Boolean) {
        if (bottom) bottomPage = maxOf(topPage, bottomPage - 1) else topPage = minOf(bottomPage, topPage + 1)
    }

    /** Height of the page drawn last into a scroll tile. */
    fun getCurrentPageHeight(): Int =
        if (pageLoader.pageLines.isEmpty()) 0 else pageLoader.getPageVerticalOffset(drawnPage.coerceIn(0, pageLoader.pageLines.size - 1))

    fun getTotalScrollY(): Int = pageLoader.getLastPageScroll().coerceAtLeast(0)

    fun notifyPageScrolled() {
        for (listener in ArrayList(pageScrollListeners)) listener.onPageRelease()
    }

    fun addOnPageScrollListener(listener: OnPageScrollListener) {
        pageScrollListeners.add(listener)
    }

    fun removeOnPageScrollListener(listener: OnPageScrollListener) {
        pageScrollListeners.remove(listener)
    }

    fun t(content: String) {
        val position = text?.indexOf(content) ?: -1
        if (position >= 0) jumpToPage(position)
    }

    fun I(name: String?) { idName = name }
    fun updateIdName(name: String) { idName = name; refreshPage() }

    /** The copied or shared text, under the chapter's name. */
    fun withChapterHeader(text: String): String = if (idName.isNullOrBlank()) text else "$idName\n$text"

    /* ── Drawing ── */

    private fun drawScrollPage(page: Int) {
        val anim = pageAnim ?: return
        drawnPage = page
        val canvas = Canvas(anim.getCurrentBitmap())
        canvas.drawColor(bgColor)
        val start = pageLoader.pageLines[page]
        val end = if (page == pageLoader.pageLines.size - 1) pageLoader.layout.lineCount - 1 else pageLoader.pageLines[page + 1] - 1
        canvas.save()
        canvas.translate(ReadSettings.defaultBottomBarHeight().toFloat(), 0f)
        pageLoader.drawLines(canvas, start, end)
        canvas.restore()
        pageLoader.drawNoteMarks(page, width - ReadSettings.defaultBottomBarHeight() / 2f - SizeUtils.dp2px(12f), canvas)
    }

    private fun drawCurlPage(canvas: Canvas) {
        canvas.drawColor(bgColor)
        drawHeader(canvas)
        val panels = if (pageLoader.isTwoPageMode()) 2 else 1
        for (pane in 0 until panels) {
            val panel = pageLoader.getPanelIndex(pageLoader.pageIndex, pane == 1)
            if (panel >= pageLoader.pageLines.size) break
            val start = pageLoader.pageLines[panel]
            val end = if (panel == pageLoader.pageLines.size - 1) pageLoader.layout.lineCount - 1 else pageLoader.pageLines[panel + 1] - 1
            val left = if (pane == 0) ReadSettings.defaultBottomBarHeight().toFloat() else width / 2f + ReadSettings.defaultPaddingPx / 2f
            canvas.save()
            canvas.translate(left, ReadSettings.defaultTopBarHeight().toFloat())
            pageLoader.drawLines(canvas, start, end)
            canvas.restore()
            pageLoader.drawNoteMarks(panel, left + pageLoader.getContentWidth() + SizeUtils.dp2px(4f), canvas)
        }
        drawPageInfo(canvas)
    }

    /** The chapter's name and, on a bookmarked page, the bookmark mark, in the header. */
    fun drawHeader(canvas: Canvas) {
        val top = ReadSettings.defaultTopBarHeight().toFloat()
        infoPaint.style = Paint.Style.FILL
        val save = infoPaint.color
        infoPaint.color = bgColor
        canvas.drawRect(0f, 0f, width.toFloat(), top, infoPaint)
        infoPaint.color = save
        canvas.drawText(idName ?: "", ReadSettings.defaultBottomBarHeight().toFloat(), top / 2 + infoPaint.textSize / 2, infoPaint)
        if (hasNotes()) {
            infoPaint.color = 0xFFE53935.toInt()
            val x = width - ReadSettings.defaultBottomBarHeight().toFloat()
            canvas.drawRect(x, 0f, x + SizeUtils.dp2px(12f), top * 0.6f, infoPaint)
            infoPaint.color = save
        }
    }

    /** Battery, time and page number along the bottom. */
    fun drawPageInfo(canvas: Canvas) {
        val bottom = ReadSettings.defaultTopBarHeight().toFloat()
        val y = height - bottom / 2 + infoPaint.textSize / 2
        val save = infoPaint.color
        infoPaint.color = bgColor
        canvas.drawRect(0f, height - bottom, width.toFloat(), height.toFloat(), infoPaint)
        infoPaint.color = save
        val margin = ReadSettings.defaultBottomBarHeight().toFloat()
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        canvas.drawText("${if (A) "⚡" else ""}$B%  $time", margin, y, infoPaint)
        if (h()) {
            val page = "${pageLoader.getPageIndex() + 1}/${pageLoader.pageLines.size}"
            canvas.drawText(page, width - margin - infoPaint.measureText(page), y, infoPaint)
        }
    }

    fun j(canvas: Canvas) = drawPageInfo(canvas)

    override fun computeScroll() {
        pageAnim?.computeScroll()
        super.computeScroll()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(bgColor)
        if (!h()) return
        pageAnim?.drawPage(canvas)
    }

    /* ── Touch ── */

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!h()) return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                touchMoved = false
                longPressed = false
                if (touchMode == 0) postDelayed(longPress, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_MOVE -> if (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop) {
                touchMoved = true
                removeCallbacks(longPress)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> removeCallbacks(longPress)
        }
        if (touchMode != 0) return onSelectionTouch(event)
        if (longPressed) return true
        if (event.action == MotionEvent.ACTION_UP && !touchMoved) {
            onTap(event.x, event.y)
            return true
        }
        if (menuVisible?.invoke() == true) return true
        pageAnim?.onTouchEvent(event)
        return true
    }

    private fun onTap(x: Float, y: Float) {
        if (menuVisible?.invoke() == true) {
            onClickCenter?.invoke()
            return
        }
        val page = if (pageAnim is CurlPageAnim) pageLoader.getPanelIndex(pageLoader.pageIndex, pageLoader.isTouchInTurnZone(x)) else pageLoader.findPageByLine(pageLoader.layout.getLineForY(pageLoader.adjustTouchY(x, y).toInt()))
        pageLoader.noteRectMap.get(page)?.firstOrNull { it.rect.contains(pageLoader.adjustTouchX(x), pageLoader.adjustTouchY(x, y)) }?.let {
            showNotePopup(it.note, false)
            return
        }
        val anim = pageAnim
        when {
            x > width / 3f && x < width * 2 / 3f -> onClickCenter?.invoke()
            anim is CurlPageAnim -> {
                val next = x >= width * 2 / 3f
                if (if (next) u() else z()) {
                    anim.a()
                    anim.k = x
                    anim.l = y
                    anim.h(x, y)
                    anim.g(if (next) com.example.newbiechen.ireader.widget.animation.PageAnimation.Direction.NEXT else com.example.newbiechen.ireader.widget.animation.PageAnimation.Direction.PRE)
                    anim.i()
                }
            }
            anim is ScrollPageAnimation && !scrollRunnable.isScrolling -> {
                scrollRunnable.scrollOffset = (if (x >= width * 2 / 3f) 1 else -1) * (height - ReadSettings.defaultTopBarHeight() * 3)
                scrollRunnable.isScrolling = true
                post(scrollRunnable)
            }
        }
    }

    /** A long press selects the word under the finger. */
    private fun onLongPress() {
        val spannable = text ?: return
        val offset = pageLoader.findOffsetAt(downX, downY, true, true)
        if (offset < 0 || offset >= spannable.length) return
        longPressed = true
        val words = BreakIterator.getWordInstance(AppUtils.getLocale())
        words.setText(spannable.toString())
        val end = words.following(offset).takeIf { it != BreakIterator.DONE } ?: spannable.length
        val start = words.previous().takeIf { it != BreakIterator.DONE && it <= offset } ?: offset
        Selection.setSelection(spannable, start, maxOf(end, start + 1).coerceAtMost(spannable.length))
        touchMode = 4
        refreshPage()
    }

    private fun onSelectionTouch(event: MotionEvent): Boolean {
        val spannable = text ?: return true
        when (event.action) {
            MotionEvent.ACTION_MOVE -> if (longPressed) {
                val offset = pageLoader.findOffsetAt(event.x, event.y, false, false)
                if (offset >= 0) moveSelectionHandle(offset)
                magnifierPopupOf(this).showAtLine(event.x, pageLoader.layout.getLineForOffset(offset.coerceAtLeast(0)))
            }
            MotionEvent.ACTION_UP -> {
                magnifierPopup?.dismiss()
                if (longPressed) {
                    val start = minOf(Selection.getSelectionStart(spannable), Selection.getSelectionEnd(spannable))
                    val end = maxOf(Selection.getSelectionStart(spannable), Selection.getSelectionEnd(spannable))
                    if (start in 0 until end) showNotePopup(Note(offsetStart = start, offsetEnd = end), true)
                } else {
                    touchMode = 0
                    Selection.removeSelection(spannable)
                    notePopup?.dismiss()
                    refreshPage()
                }
                longPressed = false
            }
        }
        return true
    }

    /** Moves the moving end of the selection to [offset]. */
    fun moveSelectionHandle(offset: Int) {
        val spannable = text ?: return
        val anchor = Selection.getSelectionStart(spannable)
        if (offset != anchor) Selection.setSelection(spannable, anchor, offset)
        refreshPage()
    }

    /* ── Notes and bookmarks ── */

    fun showNotePopup(note: Note, isNew: Boolean) {
        notePopup?.dismissNow()
        val popup = NotePopup(context)
        popup.note = note
        popup.actionCallback = NotePopupActionHandler(this, context, popup)
        val line = pageLoader.layout.getLineForOffset(note.offsetStart.coerceIn(0, text?.length ?: 0))
        val y = (pageLoader.layout.getLineTop(line) - pageLoader.getPageYOffset(false) + ReadSettings.defaultTopBarHeight() - NotePopup.SHOW_HEIGHT)
            .coerceAtLeast(0)
        popup.showAtLocation(this, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, y)
        popup.showAnimator.start()
        notePopup = popup
        if (isNew) touchMode = 4
    }

    fun updateNotePopupColor() {
        notePopup?.dismissNow()
        notePopup = null
        refreshPage()
    }

    fun addNote(note: Note) {
        // The database hands its note table out as readRecordDao().
        BookDatabase.instance.readRecordDao().insertNote(note)
        text?.setSpan(NoteSpan(note), note.offsetStart, note.offsetEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        refreshPage()
    }

    fun deleteNote(note: Note) {
        app.room.cursor.ViewHelpers.deleteNote(BookDatabase.instance.readRecordDao(), note)
        text?.let { spannable -> spannable.getSpans(note.offsetStart, note.offsetEnd, NoteSpan::class.java).filter { it.note.flag == note.flag }.forEach { spannable.removeSpan(it) } }
        refreshPage()
    }

    /** Whether the page shown holds a bookmark. */
    fun hasNotes(): Boolean = h() && !pageLoader.bookmarkMap.get(pageLoader.getPageIndex()).isNullOrEmpty()

    /** Adds a bookmark at the page shown, or removes the page's bookmarks. */
    fun toggleBookmark(add: Boolean) = toggleBookmark(this, add)

    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {
        if (what is NoteSpan) invalidate()
    }

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {
        if (what is NoteSpan) invalidate()
    }

    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
        if (what is NoteSpan || what === Selection.SELECTION_START || what === Selection.SELECTION_END) invalidate()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(longPress)
        pageTurnTimer.cancel()
        notePopup?.dismissNow()
        magnifierPopup?.dismiss()
        super.onDetachedFromWindow()
    }

    companion object {
        @JvmStatic
        fun magnifierPopupOf(pageView: PageView): MagnifierPopup =
            pageView.magnifierPopup ?: MagnifierPopup(pageView, pageView.context).also { pageView.magnifierPopup = it }

        @JvmStatic
        fun toggleBookmark(pageView: PageView, add: Boolean) {
            if (!pageView.h()) return
            val loader = pageView.pageLoader
            val dao = BookDatabase.instance.bookmarkDao()
            val page = loader.getPageIndex()
            if (add) {
                val start = pageView.getCurrentProgress()
                val content = pageView.text!!.subSequence(start, minOf(start + 100, pageView.text!!.length)).toString()
                dao.insertAll(listOf(Bookmark(loader.bookId, loader.pieceId, start, title = pageView.idName ?: "", content = content,
                    date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(Calendar.getInstance().time), flag = e.k(), status = 1)))
            } else {
                val onPage = loader.bookmarkMap.get(page) ?: emptyList()
                dao.delete(dao.getBookmarks().filter { it.bookId == loader.bookId && it.pieceId == loader.pieceId && it.position in onPage })
            }
            loader.refreshBookmarks()
            pageView.refreshPage()
        }
    }
}

