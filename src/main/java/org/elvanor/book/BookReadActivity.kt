/*
 * Runs a book reader screen: it takes a ReadPosition from the launching intent or from
 * ReadPositionVM and either starts a new chapter fetch or moves inside the text already on the
 * page view. Inside loaded text it can highlight a search keyword, find a note or bookmark
 * excerpt, use a catalog anchor, or use a saved read record. The fields bookId, pieceId, anchorId,
 * searchPending and fetchJob carry state between loadPosition, fetchPiece, jumpReadPosition and
 * clearSearchHighlight. Reading progress and setting changes are written by saveReadingRecord when
 * the app goes to the background and when the activity finishes. The EventBus registration made in
 * onCreate, and the receiver, timer and app-status listener set up in initView, are all released
 * in onDestroy.
 */
package org.elvanor.book

import android.content.BroadcastReceiver
import android.app.Activity
import com.blankj.utilcode.util.Utils
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Canvas
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpanWatcher
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.ImageView
import androidx.activity.viewModels
import annotations.ActivityFlag
import annotations.ScreenFlag
import bookinfo.BookNames
import carbon.widget.FrameLayout
import app.toc.TocAnchorMap
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.example.newbiechen.ireader.widget.animation.PageAnimation
import com.example.newbiechen.ireader.widget.animation.ScrollPageAnim
import com.example.newbiechen.ireader.widget.animation.k
import dbext.findNotes
import events.NoteChangedEvent
import events.PageTextEvent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.span.NoteSpan
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.model.BookDetailModel
import org.elvanor.arch.api.model.FirstItem
import org.elvanor.arch.api.model.OtherItem
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.dao.entity.LastRead
import org.elvanor.arch.dao.entity.ReadRecord
import org.elvanor.arch.dao.entity.RecentRead
import org.elvanor.arch.dao.removeReadRecord
import org.elvanor.arch.dao.saveReadRecord
import org.elvanor.arch.dao.saveRecentRead
import org.elvanor.arch.dao.saveLastRead
import org.elvanor.arch.dao.findRecord
import org.elvanor.arch.dao.getReadRecords
import org.elvanor.arch.dao.deleteReadRecords
import org.elvanor.arch.dialog.AlertDialogBuilder
import app.util.CommonUtils
import org.elvanor.arch.util.EventTracker
import org.elvanor.book.fragment.BookmarkListener
import org.elvanor.book.fragment.PieceListener
import org.elvanor.book.model.ReadPosition
import org.elvanor.book.model.ReadPositionVM
import org.elvanor.book.readsettings.BookConfig
import org.elvanor.book.view.HideViewAction
import org.elvanor.plan.BarStyle
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.reader.settings.ReadSettings
import spans.SpanUtils
import strings.StringHelper
import nightmode.NightModeManager
import toc.TocItem
import views.ReaderViews

/**
 * Acts as its own coroutine scope through mainScope, so every launch in the class runs on the main
 * dispatcher and is cancelled together in onDestroy.
 */
@ActivityFlag
@ScreenFlag
class BookReadActivity : BaseActivity(), PieceListener, BookmarkListener, Utils.OnAppStatusChangedListener, CoroutineScope {

    override fun getLayoutId() = R.layout.activity_book_read

    /**
     * Returns true unconditionally; how the base class uses this flag is decided there.
     */
    override fun isAudioPlayer() = true
    /**
     * These five values are read once, when the activity object is created, and are never updated.
     * saveReadingRecord compares the current settings against them to decide which analytics
     * events to send.
     */
    private val textSizeDp = ReadSettings.textSize2
    private val lineSpacing = ReadSettings.lineSpacing
    private val themeColor = ReadSettings.theme2
    private val pageAnimMode = ReadSettings.pageMode2
    private val autoOffMode = ReadSettings.screenSave2
    /**
     * Holds the running auto-lock countdown, and is replaced on every touch release while a timed
     * screen-off mode is set. It stays null in modes 0 and 4.
     */
    var closeTimer: CountDownTimer? = null

    /**
     * Cancelling this scope in onDestroy also cancels fetchJob and any other coroutine started
     * through launch in this class.
     */
    private val mainScope = MainScope()
    override val coroutineContext: CoroutineContext get() = mainScope.coroutineContext
    var bookDetail: BookDetailModel? = null
    var catalog: TocAnchorMap? = null
    /**
     * Starts blank, so the first loadPosition with a nonblank book and piece id always counts as a
     * change and fetches the chapter.
     */
    var bookId = ""
    var pieceId = ""
    val chapterId: String get() = pieceId
    var anchorId = ""
    /**
     * Stores the progress value taken on the first tablet rotation. It is only written while null
     * and is never cleared, so later rotations restore that same first value.
     */
    @JvmField
    var savedProgress: Int? = null
    /**
     * Set after the first failed keyword match has been handled by a dialog or a request. A second
     * miss while it is still set clears the highlight instead of asking again.
     */
    var searchPending = false
    /**
     * Holds the coroutine for the newest chapter load, so that fetchPiece can cancel it when a
     * newer request arrives.
     */
    var fetchJob: Job? = null
    /**
     * Read on tablets only, to tell a real orientation change apart from other configuration
     * changes.
     */
    var lastOrientation: Int = 0

    /**
     * Does nothing more than name the page when the intent carries no ReadPosition. Otherwise it
     * applies the position with forceRefresh false, which triggers a fetch because the ids start
     * blank.
     */
    override fun initData() {
        val pageIdName = intent.getStringExtra("pieceName")
        val readPosition = intent.getParcelableExtra<ReadPosition>("readPosition")
        if (readPosition != null) {
            loadPosition(readPosition, false)
            com.bumptech.glide.e.N(BookDetailRequestConfigurer(this))
            // Later positions published by the view model reach ReadPositionObserver; the observer
            // is bound to this activity's lifecycle.
            val vm: ReadPositionVM by viewModels()
            vm.positions.observe(this, ReadPositionObserver(this))
        }
        // Named after the first load, which blanks the name until the book's detail comes.
        ReaderViews.findPageView(this).I(pageIdName)
    }

    /**
     * Keeps the starting orientation for onConfigurationChanged and wires the menu, bookmark and
     * loading views to their listeners. It also sets up the screen-off behavior chosen in
     * ReadSettings.screenSave2.
     */
    override fun initView() {
        lastOrientation = resources.configuration.orientation
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        // The filter covers battery changes and the per-minute time tick; onDestroy unregisters
        // the same mReceiver.
        d0_2.f0(this, mReceiver, intentFilter)
        BarStyle.setStatusBarDarkIcon(this)
        // Display cutout modes exist only from API 28, so the window may extend into short-edge
        // cutouts only on those versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val attr = window.attributes
            attr.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attr
        }

        // The loading layout's third child (index 2) gets the click listener with mode 0.
        ReaderViews.findLoadingLayout(this).getChildAt(2).setOnClickListener(BookReadClickListener(this, 0))

        // A center tap branches on the same U check of the top menu that menuVisible uses. When U
        // is true, both menus slide away through hideMenus; otherwise w0 is applied to the top and
        // bottom menus.
        ReaderViews.findPageView(this).onClickCenter = {
            if (d0_2.U(ReaderViews.findTopMenu(this))) {
                hideMenus()
            } else {
                d0_2.w0(ReaderViews.findTopMenu(this))
                d0_2.w0(ReaderViews.findBottomMenu(this))
            }
        }
        ReaderViews.findPageView(this).menuVisible = { d0_2.U(ReaderViews.findTopMenu(this)) }
        ReaderViews.findBottomMenu(this).onProgress = BottomProgressAction(this)
        ReaderViews.findBottomMenu(this).findViewById<ImageView>(R.id.iv_read_toc)
            .setOnClickListener(BookReadClickListener(this, 1))
        ReaderViews.findTopMenu(this).findViewById<ImageView>(R.id.iv_search)
            .setOnClickListener(BookReadClickListener(this, 2))

        // Keeps the page view's bookmark state and the fl_bookmark selection in step with the top
        // menu's checkbox.
        ReaderViews.findTopMenu(this).onBmChecked = { checked ->
            ReaderViews.findPageView(this).toggleBookmark(checked)
            findViewById<FrameLayout>(R.id.fl_bookmark).isSelected = checked
        }

        // This one BooleanRef is handed to the bookmark click listener and shared by every click
        // on it.
        val scrolled = Ref.BooleanRef()
        findViewById<FrameLayout>(R.id.fl_bookmark).resetHeight()
        findViewById<FrameLayout>(R.id.fl_bookmark).setOnClickListener(com.lapism.searchview.a_2(10, scrolled, this))
        BarStyle.setNavigationBarDarkIcon(this)
        // Mode 0 changes nothing. Mode 4 keeps the screen on for as long as the activity lives.
        // Modes 1 to 3, and any other value, start an AutoLockTimer whose count matches the 5, 15
        // and 30 minute labels in saveReadingRecord. Any other value gets 7 * 24 * 60 = 10080, and
        // the 0 branch inside the when is never reached here.
        if (ReadSettings.screenSave2 != 0) {
            if (ReadSettings.screenSave2 == 4) {
                CommonUtils.setKeepScreenOn(this, true)
            } else {
                closeTimer = AutoLockTimer(this,
                    when (ReadSettings.screenSave2) {
                        3 -> 30
                        2 -> 15
                        1 -> 5
                        0 -> 0
                        else -> 7 * 24 * 60
                    }).start()
            }
        }

        // Setting changes are delivered to ReaderSettingsListener with mode 2, bound to this
        // activity.
        ReadSettings.bindObserver(this, ReaderSettingsListener(this, 2))
        ReaderViews.findPageView(this).addOnPageScrollListener(PageViewReleaser(this))
        ReaderViews.findPageView(this).d()
        NightModeManager.observe(this) { ReaderViews.findPageView(this).invalidate() }
        AppUtils.registerAppStatusChangedListener(this)
    }

    /**
     * Sets the bookmark frame's height to the default bottom bar height; onConfigurationChanged
     * calls it again after a rotation.
     */
    private fun FrameLayout.resetHeight() {
        d0_2.k0(ReadSettings.defaultBottomBarHeight(), this)
    }

    /**
     * Decides between a fresh fetch and a move within the loaded text. A new nonblank bookId or
     * pieceId, or forceRefresh, marks the position as changed and leads to fetchPiece. A change of
     * anchorId alone only updates the field, so jumpReadPosition handles it.
     */
    fun loadPosition(readPosition: ReadPosition, forceRefresh: Boolean) {
        var changed = false
        // Because && binds tighter than ||, forceRefresh overrides both checks, and with it even a
        // blank incoming id replaces the stored one.
        if ((bookId != readPosition.bookId && readPosition.bookId.isNotBlank() || forceRefresh)) {
            bookId = readPosition.bookId
            changed = true
        }
        if ((pieceId != readPosition.pieceId && readPosition.pieceId.isNotBlank() || forceRefresh)) {
            pieceId = readPosition.pieceId
            changed = true
            // The page name is looked up from bookDetail. Before the detail arrives, this passes
            // an empty string.
            ReaderViews.findPageView(this).I(bookDetail?.let { app.billing.AppUtils.findSectionName(it, pieceId) } ?: "")
        }
        // Anchors are compared after StringHelper.normalize, so two ids that normalize to the same
        // value do not count as a change.
        if ((StringHelper.normalize(anchorId) != StringHelper.normalize(readPosition.anchorId) && readPosition.anchorId.isNotBlank() || forceRefresh)) {
            anchorId = readPosition.anchorId
        }
        if (changed) {
            fetchPiece(readPosition)
        } else {
            jumpReadPosition(readPosition)
        }
    }

    /**
     * Shows the loading state before the launch. Cancelling the previous fetchJob first stops a
     * superseded chapter load from continuing alongside the new one.
     */
    fun fetchPiece(readPosition: ReadPosition) {
        ReaderViews.findLoadingLayout(this).showLoading()
        fetchJob?.cancel()
        fetchJob = launch { loadPiece(readPosition) }
    }

    /**
     * Moves within the text that is already loaded and does nothing to the text when it is null.
     * The menu restore at the end runs in either case. The branches are tried in this order:
     * keyword search, note, bookmark, explicit position, then anchor or saved record.
     */
    fun jumpReadPosition(readPosition: ReadPosition) {
        val spannable = ReaderViews.findPageView(this).text
        if (spannable != null) {
            // Loading is hidden right away for non-search positions. A search hides it only once
            // the match either succeeds or is given up.
            if (readPosition.keyword.isBlank()) {
                ReaderViews.findLoadingLayout(this).hideLoading()
            }
            if (readPosition.keyword.isNotBlank()) {
                // Finds where the stored content excerpt occurs in the page, picking the
                // occurrence closest to the stored position.
                val nearestPosition = findNearestMatch(readPosition.content, spannable, readPosition.position)
                // Search matches ignore case while the keyword has no upper case letters
                val matchPosition = if (readPosition.isReadSearch) {
                    if (readPosition.keyword.none { char -> char.isUpperCase() }) {
                        readPosition.content.indexOf(readPosition.keyword, 0, true)
                    } else {
                        readPosition.content.indexOf(readPosition.keyword)
                    }
                } else {
                    readPosition.content.indexOf(readPosition.keyword)
                }
                // The highlight offset is the content's position in the page plus the keyword's
                // position inside the content. For example, content at 120 with the keyword at 7
                // gives 127. The keyword must end within the page text,
                // otherwise the search is treated as a miss.
                if (nearestPosition >= 0 && matchPosition >= 0 && (nearestPosition + matchPosition) + readPosition.keyword.length <= spannable.length) {
                    // Only one search highlight exists at a time, because earlier
                    // BackgroundColorSpans are removed before the new one is added.
                    SpanUtils.removeSpans(spannable, BackgroundColorSpan::class.java, 0, spannable.length)
                    val offset = (nearestPosition + matchPosition)
                    spannable.setSpan(BackgroundColorSpan(0x662483F2), offset, min(offset + readPosition.keyword.length, spannable.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ReaderViews.findPageView(this).D(offset)
                    // HighlightClearCallback receives this spannable and is registered as a page
                    // scroll listener.
                    ReaderViews.findPageView(this).addOnPageScrollListener(HighlightClearCallback(this, spannable))
                    searchPending = false
                    ReaderViews.findLoadingLayout(this).hideLoading()
                } else {
                    // A miss while offline gives up at once. Online, the first miss either clears
                    // the highlight (book not downloaded), asks the user to update (book listed in
                    // pendingUpdateBooks), or hands off to ReadPositionRequestAction.
                    if (!NetworkUtils.isConnected()) {
                        clearSearchHighlight(spannable)
                    } else if (!searchPending) {
                        searchPending = true
                        // Undownloaded books are not retried; the highlight is simply cleared.
                        if (!ReaderViews.hasDownloadedBook(bookId)) {
                            clearSearchHighlight(spannable)
                        } else {
                            // For books waiting for an update, the dialog lets the user update
                            // through UpdateBookListener or cancel with a listener that also
                            // receives this spannable.
                            if (BookConfig().pendingUpdateBooks().contains(bookId)) {
                                AlertDialogBuilder(this, 0).apply {
                                    setMessage(ArchR.string.book_suggest_update_to_read)
                                    setPositiveButton(ArchR.string.book_sure_update, UpdateBookListener(this@BookReadActivity, readPosition, spannable))
                                    setNegativeButton(ArchR.string.app_cancel,
                                        com.example.newbiechen.ireader.widget.page.f_2(3, this@BookReadActivity, spannable))
                                    windowConfigurer = ReadPositionWindowAction
                                    show()
                                }
                            } else {
                                com.bumptech.glide.e.N(ReadPositionRequestAction(this@BookReadActivity, readPosition, spannable))
                            }
                        }
                    } else {
                        // Reached when a miss happens while searchPending is already true, so the
                        // same search is not retried a second time.
                        clearSearchHighlight(spannable)
                    }
                }
            } else if (readPosition.isNote) {
                // Trims full-width ideographic spaces from both ends of the note excerpt. It walks
                // forward from the start until a non-space, then walks back from the end. For
                // example, an excerpt of two such spaces, "abc", then one such space gives start 2
                // and end 4, so the result is "abc". Content made only of spaces, or empty
                // content, ends as an empty string.
                var start = 0
                var end = readPosition.content.length - 1
                var i = 0
                while (start <= end) {
                    val char = readPosition.content[if (i == 0) start else end]
                    val matched = char == '　'
                    if (i == 0) if (!matched) i++ else start++
                    else if (!matched) break else end--
                }
                val text = readPosition.content.subSequence(start, end + 1).toString()
                // The stored position is used as is only when the trimmed text's first occurrence
                // in the page is exactly there. Otherwise the occurrence nearest to the stored
                // position is used.
                if (spannable.indexOf(text) == readPosition.position) {
                    ReaderViews.findPageView(this).D(readPosition.position)
                } else {
                    val position = findNearestMatch(text, spannable, readPosition.position)
                    ReaderViews.findPageView(this).D(position)
                }
            } else if (readPosition.isBookmark) {
                // Same trimming as for notes, except that the ellipsis character is stripped from
                // both ends as well as the full-width space.
                var start = 0
                var end = readPosition.content.length - 1
                var i = 0
                while (start <= end) {
                    val char = readPosition.content[if (i == 0) start else end]
                    val matched = char == '　' || char == '…'
                    if (i == 0) if (!matched) i++ else start++
                    else if (!matched) break else end--
                }
                val text = readPosition.content.subSequence(start, end + 1).toString()
                if (spannable.indexOf(text) == readPosition.position) {
                    ReaderViews.findPageView(this).D(readPosition.position)
                } else {
                    val position = findNearestMatch(text, spannable, readPosition.position)
                    ReaderViews.findPageView(this).D(position)
                }
            } else if (readPosition.position > 0) {
                // Only strictly positive positions take this direct path; 0 falls through to the
                // anchor or saved-record lookup.
                ReaderViews.findPageView(this).D(readPosition.position)
            } else {
                // A nonblank anchor resolves through the catalog's anchor map. Otherwise the
                // book's and piece's saved read record supplies the position. Either lookup falls
                // back to 0 when nothing is found.
                val offset = if (readPosition.anchorId.isNotBlank()) catalog?.anchors?.get(readPosition.anchorId) ?: 0
                    else BookDatabase.instance.readRecordDao().findRecord(bookId, pieceId)?.position ?: 0
                ReaderViews.findPageView(this).D(offset)
            }
        }
        // Runs after any jump: when U is true for the top menu but that menu is disabled, the menu
        // is enabled again, w0 is applied to the bottom menu, and its progress is refreshed from
        // the page view.
        if (d0_2.U(ReaderViews.findTopMenu(this)) && !ReaderViews.findTopMenu(this).isEnabled) {
            ReaderViews.findTopMenu(this).isEnabled = true
            d0_2.w0(ReaderViews.findBottomMenu(this))
            ReaderViews.findBottomMenu(this).setProgress(ReaderViews.findPageView(this).progressBottomMenu)
            ReaderViews.findBottomMenu(this).refresh()
        }
    }

    /**
     * Slides the top menu up by its own height and the bottom menu down by its own height. Each
     * view's running animation is cancelled first, so the new slide starts from wherever the view
     * currently is.
     */
    fun hideMenus() {
        val topMenu = ReaderViews.findTopMenu(this)
        topMenu.animate().cancel()
        topMenu.animate()
            .translationY(-topMenu.height.toFloat())
            .withEndAction(HideViewAction(topMenu, 1))
            .start()
        val bottomMenu = ReaderViews.findBottomMenu(this)
        bottomMenu.animate().cancel()
        bottomMenu.animate()
            .translationY(bottomMenu.height.toFloat())
            .withEndAction(HideViewAction(bottomMenu, 0))
            .start()
    }

    /**
     * Handles the two broadcasts registered in initView. Both end the same way: when r() is false
     * and h() is true, j draws onto a Canvas over the current page animation's bitmap and the page
     * view is invalidated.
     */
    val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                // A missing level extra reads as 0, and the charging flag is true only for
                // BATTERY_STATUS_CHARGING. Both are stored on the page view before the redraw.
                val level = intent.getIntExtra("level", 0)
                val lighting = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING
                val pageView = ReaderViews.findPageView(this@BookReadActivity)
                pageView.B = level
                pageView.A = lighting
                if (!pageView.r() && pageView.h()) {
                    val pageAnim = pageView.pageAnim
                    // A b6.c_2 animation supplies its q bitmap; any other animation is cast to
                    // ScrollPageAnim and gives the bitmap returned by k().
                    val bitmap = if (pageAnim is b6.c_2) pageAnim.q else (pageAnim as ScrollPageAnim).k()
                    val g = Canvas(bitmap)
                    pageView.j(g)
                    pageView.invalidate()
                }
            } else if (Intent.ACTION_TIME_TICK == intent.action) {
                val pageView = ReaderViews.findPageView(this@BookReadActivity)
                // A time tick repeats the same redraw without changing the battery fields.
                if (!pageView.r() && pageView.h()) {
                    val pageAnim = pageView.pageAnim
                    val bitmap = if (pageAnim is b6.c_2) pageAnim.q else (pageAnim as ScrollPageAnim).k()
                    val g = Canvas(bitmap)
                    pageView.j(g)
                    pageView.invalidate()
                }
            }
        }
    }

    /**
     * Rebuilds the note highlights from the database. Old watchers and NoteSpans are cleared
     * first, so repeated calls do not stack spans. Afterwards the page view itself is attached
     * over the whole text and p() is called.
     */
    fun loadNoteSpans() {
        val pageView = ReaderViews.findPageView(this)
        val text = pageView.text
        if (text != null) {
            SpanUtils.removeSpans(text, SpanWatcher::class.java, 0, text.length)
            SpanUtils.removeSpans(text, NoteSpan::class.java, 0, text.length)
            for (note in BookDatabase.instance.noteDao().findNotes(bookId, pieceId)) {
                val offsetStart = note.offsetStart
                // A note is skipped unless both of its offsets lie within 0 to the text length
                // inclusive, which keeps stale notes from being placed outside the current text.
                if (offsetStart >= 0 && offsetStart <= text.length) {
                    val offsetEnd = note.offsetEnd
                    if (offsetEnd >= 0 && offsetEnd <= text.length) {
                        text.setSpan(NoteSpan(note), note.offsetStart, note.offsetEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            text.setSpan(pageView, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            pageView.p()
        }
    }

    /**
     * Persists progress only when h() is true and the page has a nonblank name. It writes the
     * recent-read entry, the last-read entry, and the per-piece read record, then sends analytics
     * for each setting that differs from the value captured at creation. Both onBackground and
     * finish call it, so the setting events are sent again on each call while a setting still
     * differs.
     */
    fun saveReadingRecord() {
        if (ReaderViews.findPageView(this).h()) {
            val bookName = BookNames.nameOf(bookId)
            val readPieceName = ReaderViews.findPageView(this).idName ?: ""
            if (readPieceName.isNotBlank()) {
                val db = BookDatabase.instance
                // The timestamp uses Locale.US, so its digits and layout do not depend on the
                // device locale.
                db.recentReadDao().saveRecentRead(RecentRead(bookId = bookId,
                    pieceId = pieceId,
                    position = ReaderViews.findPageView(this).g(),
                    bookName = bookName,
                    idName = readPieceName,
                    date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(Calendar.getInstance().time)))
                db.lastReadDao().saveLastRead(LastRead(bookId, pieceId, ReaderViews.findPageView(this).g()))
                val readRecord = ReadRecord(
                    bookId = bookId,
                    pieceId = pieceId,
                    position = ReaderViews.findPageView(this).g())
                // The read record is kept only when pageLoader.o is positive and o() is true;
                // otherwise any existing record for this piece is removed.
                if (ReaderViews.findPageView(this).pageLoader.o > 0 &&
                    ReaderViews.findPageView(this).o()) {
                    db.readRecordDao().saveReadRecord(readRecord)
                    val readRecords = db.readRecordDao().getReadRecords()
                    // Caps the table at 300 by dropping the first half of the returned list once
                    // it grows past that. For example, 301 records lose entries 0 to 149, leaving
                    // 151.
                    if (readRecords.size > 300) {
                        db.readRecordDao().deleteReadRecords(readRecords.subList(0, readRecords.size / 2))
                    }
                } else {
                    db.readRecordDao().removeReadRecord(readRecord)
                }
                if (bookName.isNotBlank() && readPieceName.isNotBlank()) {
                    EventTracker.fireBaseTrackEvent("书籍阅读") {
                        putString("语言", CommonUtils.currentLanguage())
                        putString("书名", bookName)
                        putString("篇名", readPieceName)
                    }
                }
            }

            if (ReadSettings.textSize2 != textSizeDp) {
                EventTracker.fireBaseTrackEvent("书籍阅读设置字号") {
                    putString("语言", CommonUtils.currentLanguage())
                    putString("值", "${ReadSettings.textSize2}dp")
                }
            }
            if (ReadSettings.lineSpacing != lineSpacing) {
                EventTracker.fireBaseTrackEvent("书籍阅读设置行间距") {
                    putString("语言", CommonUtils.currentLanguage())
                    // Only spacings of exactly 1, 1.2 and 1.5 get a label; any other value is sent
                    // as an empty string.
                    putString("值", when (ReadSettings.lineSpacing) {
                        1f -> "紧密"
                        1.5f -> "疏松"
                        1.2f -> "正常"
                        else -> ""
                    })
                }
            }
            if (ReadSettings.theme2 != themeColor) {
                EventTracker.fireBaseTrackEvent("书籍阅读设置主题色") {
                    putString("语言", CommonUtils.currentLanguage())
                    // When e.H() returns true, one fixed label is sent whatever theme2 holds.
                    // Otherwise themes 0 to 3 are mapped, and other values become empty.
                    putString("颜色值", if (com.bumptech.glide.e.H()) "黑色" else when (ReadSettings.theme2) {
                        0 -> "白色"
                        1 -> "棕色"
                        2 -> "黄色"
                        3 -> "绿色"
                        else -> ""
                    })
                }
            }
            if (ReadSettings.pageMode2 != pageAnimMode) {
                EventTracker.fireBaseTrackEvent("书籍阅读页翻页动画") {
                    putString("语言", CommonUtils.currentLanguage())
                    putString("动画名称", when (ReadSettings.pageMode2) {
                        0 -> "垂直翻页"
                        1 -> "水平翻页"
                        2 -> "覆盖翻页"
                        3 -> "仿真翻页"
                        4 -> "无翻页效果"
                        else -> ""
                    })
                }
            }
            // The labels for 1 to 3 match the 5, 15 and 30 counts given to AutoLockTimer; 0 and 4
            // are the modes that start no timer.
            if (ReadSettings.screenSave2 != autoOffMode) {
                EventTracker.fireBaseTrackEvent("书籍阅读页闭屏时间") {
                    putString("语言", CommonUtils.currentLanguage())
                    putString("时间值", when (ReadSettings.screenSave2) {
                        0 -> "系统时间"
                        1 -> "5分钟"
                        2 -> "15分钟"
                        3 -> "30分钟"
                        4 -> "永不（不建议）"
                        else -> ""
                    })
                }
            }
        }
    }

    /**
     * On key down, the volume keys turn pages, and they are consumed even when no page turn
     * happens. Key up and all other keys go to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    val pageView = ReaderViews.findPageView(this)
                    // The turn only runs for a b6.c_2 animation, when r() is false and z() is true
                    // for a previous page, or u() is true for a next page.
                    if (pageView.pageAnim is b6.c_2 && !pageView.r() && pageView.z()) {
                        val pageAnim = pageView.pageAnim
                        if (pageAnim != null) {
                            pageAnim.a()
                            // The previous-page turn is seeded at x 0 and half the screen height.
                            // For example, a screen height of 2000 gives y 1000, written both
                            // through h and into k, l and o before direction PRE is set.
                            val touchY = pageView.screenHeight / 2f
                            pageAnim.k = 0f
                            pageAnim.l = touchY
                            pageAnim.o = touchY
                            pageAnim.h(0f, pageView.screenHeight / 2f)
                            pageAnim.g(PageAnimation.Direction.PRE)
                            pageAnim.i()
                        }
                        pageView.invalidate()
                    }
                    return true
                }

                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    val pageView = ReaderViews.findPageView(this)
                    LogUtils.d("swipeNext")
                    if (pageView.pageAnim is b6.c_2 && !pageView.r() && pageView.u()) {
                        val pageAnim = pageView.pageAnim
                        if (pageAnim != null) {
                            // The next-page turn uses x equal to screenWidth and one pixel above
                            // the vertical center, so a height of 2000 gives 999. That point is
                            // passed to h before and after a(), and direction NEXT is set.
                            pageAnim.h(pageView.screenWidth.toFloat(), pageView.screenHeight / 2f - 1f)
                            val touchY = pageView.screenHeight / 2f - 1f
                            pageAnim.k = pageView.screenWidth.toFloat()
                            pageAnim.l = touchY
                            pageAnim.o = touchY
                            pageAnim.a()
                            pageAnim.h(pageView.screenWidth.toFloat(), pageView.screenHeight / 2f - 1f)
                            pageAnim.g(PageAnimation.Direction.NEXT)
                            pageAnim.i()
                        }
                        pageView.invalidate()
                    }
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Each finger release restarts the auto-lock countdown in timed modes, so the countdown
     * measures time since the last touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            if (ev.action == MotionEvent.ACTION_UP) {
                // Modes 0 and 4 are excluded, so the when below never reaches its 0 branch.
                if (ReadSettings.screenSave2 != 0 && ReadSettings.screenSave2 != 4) {
                    closeTimer?.cancel()
                    CommonUtils.setKeepScreenOn(this, true)
                    closeTimer = AutoLockTimer(this,
                        when (ReadSettings.screenSave2) {
                            3 -> 30
                            2 -> 15
                            1 -> 5
                            0 -> 0
                            else -> 7 * 24 * 60
                        }).start()
                }
            }
            return super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            // Any exception thrown while dispatching the touch is swallowed, and the event is
            // reported as not handled.
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Cancels mainScope, which stops fetchJob and any other coroutine launched by this
        // activity before the listeners are released.
        cancel()
        EventBus.getDefault().unregister(this)
        closeTimer?.cancel()
        AppUtils.unregisterAppStatusChangedListener(this)
        unregisterReceiver(mReceiver)
        super.onDestroy()
    }

    override fun onForeground(activity: Activity?) {
    }

    /**
     * Progress is saved each time the app is reported as going to the background.
     */
    override fun onBackground(activity: Activity?) {
        saveReadingRecord()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish(); the page view and ids are still in memory at this point, so
        // the record can be written.
        saveReadingRecord()
    }

    companion object DefaultHelper {
        const val DEFAULT_FLAG = 0

        /** Opens the reader at [readPosition], with the chapter's title. */
        fun start(readPosition: ReadPosition, title: String) = BookHelper.openBookRead(readPosition, title)

        /**
         * Hides loading and then shows a dialog that cannot be cancelled. Error code 1 is a
         * missing note piece, 2 a missing bookmark piece, 3 a failed load (with a retry button),
         * and 4 a chapter taken off the shelf. Any other code only hides loading.
         */
        fun showReadError(errorCode: Int, activity: BookReadActivity, readPosition: ReadPosition) {
            ReaderViews.findLoadingLayout(activity).hideLoading()
            when (errorCode) {
                1 -> {
                    AlertDialogBuilder(activity, 0).apply {
                        setMessage(ArchR.string.book_note_no_piece)
                        setPositiveButton(ArchR.string.app_ensure, BookReadExitDialogListener(activity, 3))
                        windowConfigurer = ReadErrorWindowAction2
                        setCancelable(false)
                        show()
                    }
                }
                // Confirming passes the position to ReadPositionDialogListener with mode 1;
                // cancelling leaves through exit mode 2.
                2 -> {
                    AlertDialogBuilder(activity, 0).apply {
                        setMessage(ArchR.string.book_bookmark_no_piece)
                        setPositiveButton(ArchR.string.app_ensure, ReadPositionDialogListener(1, activity, readPosition))
                        setNegativeButton(ArchR.string.app_cancel, BookReadExitDialogListener(activity, 2))
                        windowConfigurer = ReadErrorWindowAction3
                        setCancelable(false)
                        show()
                    }
                }
                3 -> {
                    AlertDialogBuilder(activity, 0).apply {
                        // The load-error message depends on connectivity at the moment the dialog
                        // is built, and retry uses ReadPositionDialogListener with mode 0.
                        if (NetworkUtils.isConnected()) {
                            setMessage(ArchR.string.book_page_load_error)
                        } else {
                            setMessage(ArchR.string.app_no_internet)
                        }
                        windowConfigurer = ReadErrorWindowAction7
                        setPositiveButton(ArchR.string.app_retry, ReadPositionDialogListener(0, activity, readPosition))
                        setNegativeButton(ArchR.string.app_cancel, BookReadExitDialogListener(activity, 0))
                        setCancelable(false)
                        show()
                    }
                }
                4 -> {
                    AlertDialogBuilder(activity, 0).apply {
                        setMessage(ArchR.string.book_chapter_off_shelf)
                        setPositiveButton(ArchR.string.app_ensure, BookReadExitDialogListener(activity, 1))
                        windowConfigurer = ReadErrorWindowAction10
                        setCancelable(false)
                        show()
                    }
                    // Besides showing the dialog, code 4 replaces any non-empty page text with an
                    // empty SpannableString.
                    if (!ReaderViews.findPageView(activity).text.isNullOrEmpty()) {
                        ReaderViews.findPageView(activity).text = SpannableString("")
                    }
                }
            }
        }

        /**
         * Returns the occurrence of originContent closest to position. If there is no occurrence,
         * it returns c_2.h applied to position with the bounds 0 and length - 1. For example,
         * occurrences at 10 and 50 with position 35 give distances of 25 and 15, so 50 is
         * returned.
         */
        fun findNearestMatch(originContent: String, spannable: Spannable, position: Int): Int {
            var matchPosition = com.bumptech.glide.c_2.h(position, 0, spannable.length - 1)
            val startIndex = spannable.indexOf(originContent)
            if (startIndex >= 0) matchPosition = startIndex
            var index = startIndex
            while (index >= 0) {
                // The strict comparison keeps the earlier occurrence when two are equally distant.
                if (abs(index - position) < abs(matchPosition - position))
                    matchPosition = index
                index = spannable.indexOf(originContent, index + 1)
            }
            return matchPosition
        }

        /**
         * Searches the tree depth first and returns true at the first FirstItem or OtherItem that
         * has a nonblank anchorId. Items of other TocItem types are skipped together with their
         * children. A null or empty list gives false.
         */
        fun hasAnchorInChildren(tocItems: List<TocItem>?): Boolean {
            tocItems?.takeIf { it.isNotEmpty() }?.forEach {
                if (it is FirstItem || it is OtherItem) {
                    val anchorId = if (it is FirstItem) it.anchorId else if (it is OtherItem) it.anchorId else ""
                    if (!anchorId.isNullOrBlank()) return true
                    if (!it.children.isNullOrEmpty()) {
                        if (hasAnchorInChildren(it.children)) return true
                    }
                }
            }
            return false
        }
    }

    /** A new position comes in: a search still waiting for its chapter is dropped. */
    fun resetReadState() {
        // Only the pending flag is reset; any highlight already on the page stays in place.
        searchPending = false
    }

    /**
     * Ends a keyword search that could not be matched: the highlight is removed, the page goes to
     * offset 0, searchPending is cleared, and loading is hidden.
     */
    fun clearSearchHighlight(spannable: Spannable) {
        SpanUtils.removeSpans(spannable, BackgroundColorSpan::class.java, 0, spannable.length)
        ReaderViews.findPageView(this).D(0)
        searchPending = false
        ReaderViews.findLoadingLayout(this).hideLoading()
    }

    /**
     * Reacts only on tablets and only when the orientation actually differs from lastOrientation.
     * Phones never update lastOrientation here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (CommonUtils.isTablet()) {
            if (lastOrientation != newConfig.orientation) {
                findViewById<FrameLayout>(R.id.fl_bookmark).resetHeight()
                if (ReaderViews.findPageView(this).h()) {
                    // When h() is true, the progress captured before e() is passed back to D. On
                    // later rotations, the first captured value is reused.
                    if (savedProgress == null) savedProgress = ReaderViews.findPageView(this).g()
                    ReaderViews.findPageView(this).e()
                    ReaderViews.findPageView(this).D(savedProgress!!)
                } else {
                    // When h() is false, the intent's original position is reloaded with
                    // forceRefresh, which always leads to a new fetch.
                    intent.getParcelableExtra<ReadPosition>("readPosition")?.also { loadPosition(it, true) }
                }
            }
            lastOrientation = newConfig.orientation
        }
    }

    /**
     * Updates the note on the matching NoteSpan in place. A match needs the same book, piece,
     * start offset and end offset. Only the first match is changed, and p() runs only for edits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NoteChangedEvent) {
        val position = event.position
        val text = ReaderViews.findPageView(this).text
        if (text != null) {
            val spans = text.getSpans(0, text.length, NoteSpan::class.java)
            for (span in spans) {
                if (span.note.bookId == position.bookId && span.note.pieceId == position.pieceId && span.note.offsetStart == position.offsetStart && span.note.offsetEnd == position.offsetEnd) {
                    span.note = position
                    break
                }
            }
        }
        if (event.isEdit) {
            ReaderViews.findPageView(this).p()
        }
    }

    /**
     * Hands the event's content to the page view's t on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(position: PageTextEvent) {
        ReaderViews.findPageView(this).t(position.content)
    }

    override fun onResume() {
        super.onResume()
        // ResumeRunnable with mode 0 is posted to the UI thread with a 50 ms delay, so it runs
        // after onResume has returned.
        ThreadUtils.runOnUiThreadDelayed(ResumeRunnable(this, 0), 50L)
    }
}
