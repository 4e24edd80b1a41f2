package org.elvanor.book

import android.view.View
import android.view.ViewGroup
import app.events.AudioRoomProvider
import app.reader.settings.TipPageSettings
import guide.SpotlightController
import org.elvanor.cag.app.MainActivity
import org.robolectric.Robolectric
import java.io.File
import views.ReaderViews
import org.robolectric.Shadows.shadowOf
import org.elvanor.startApp
import org.elvanor.book.model.ReadPosition
import com.example.newbiechen.ireader.widget.page.PageView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import org.elvanor.book.fragment.NetworkSearchFragment
import org.elvanor.book.lucene.BookIndexService
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.dao.entity.ReadRecord
import org.elvanor.arch.dao.removeReadRecord

/** The main screen on its book tab (after startApp()), past the first start's guide and the tab's spotlight. */
internal fun openBookTab(): MainActivity {
    TipPageSettings().firstLaunchApp = false
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_book
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
    SpotlightController.getSpotlightView()?.performClick()
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
    return main
}

/** The book tab's menu sheet on a phone, opened from its menu button: its rows (view mode, all bookmarks, all notes, reading history). */
internal fun bookMenuRows(main: MainActivity): ViewGroup {
    main.findViewById<View>(R.id.iv_book_menu).performClick()
    return ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.tv_view_mode).parent as ViewGroup
}

/** The stand-in's long chapter ("The Lamp Is Lit" of book en-101), not downloaded, opened as the book lists open it: the reader fetches it, and lays it out. */
internal fun openReader(): Pair<BookReadActivity, PageView> = openServersChapter("en-101", "10101", "The Lamp Is Lit")

/** Idles the main looper, its clock going on, until [done] holds (up to [seconds]), as a screen waits for the stand-in's answer. */
internal fun awaitThat(seconds: Int = 10, done: () -> Boolean) {
    var waits = 0
    while (!done() && waits++ < seconds * 50) { Thread.sleep(20); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }
}

/** Measures and lays out [rows] 1000 pixels wide and [height] high (its rows bind). */
internal fun layRows(rows: RecyclerView, height: Int = 1000): RecyclerView {
    rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    rows.layout(0, 0, 1000, height)
    return rows
}

/** The rows a search page shows once its search is through, laid out. */
internal fun hits(page: NetworkSearchFragment): RecyclerView {
    val rows = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
    awaitThat { (rows.adapter?.itemCount ?: 0) > 0 }
    return layRows(rows)
}

internal fun titles(rows: RecyclerView) = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }

/** The book tab's shelf once the stand-in's bookcase has come, laid out. */
internal fun shelfRows(main: MainActivity): RecyclerView {
    val shelf = main.supportFragmentManager.fragments.first { it is BookCaseFragment } as BookCaseFragment
    awaitThat { shelf.mAdapter.books.isNotEmpty() }
    return layRows(shelf.requireView().findViewById(R.id.rv_list))
}

/** Taps the cover of the shelf's book [id]. */
internal fun tapShelfBook(main: MainActivity, id: String) {
    val rows = shelfRows(main)
    val shelf = main.supportFragmentManager.fragments.first { it is BookCaseFragment } as BookCaseFragment
    rows.findViewHolderForAdapterPosition(shelf.mAdapter.books.indexOfFirst { it.id == id })!!.itemView.findViewById<View>(R.id.cl_book_cover).performClick()
}

/** Taps the shelf's book [id] (not yet downloaded), waits for its download from the stand-in to be unpacked, then runs the index service it starts, as the platform would. */
internal fun downloadFromShelf(main: MainActivity, id: String) {
    tapShelfBook(main, id)
    val app = shadowOf(main.application)
    var index: android.content.Intent? = null
    awaitThat(30) { index = generateSequence { app.nextStartedService }.firstOrNull { it.component?.className == BookIndexService::class.java.name && it.getStringExtra("extra.BOOK_ID") == id }; index != null }
    Robolectric.buildIntentService(BookIndexService::class.java, checkNotNull(index) { "book $id not downloaded" }).create().handleIntent().destroy()
}

/** The stand-in's chapter [piece] ([title]) of [book], not downloaded nor read before, opened as the contents open it: the reader fetches it, and lays it out at its start. */
internal fun openServersChapter(book: String, piece: String, title: String): Pair<BookReadActivity, PageView> {
    val app = startApp()
    File(app.filesDir, "books/$book").deleteRecursively()
    BookDatabase.instance.readRecordDao().removeReadRecord(ReadRecord(book, piece, 0))
    BookHelper.openBookRead(ReadPosition(book, piece), title)
    val opened = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == BookReadActivity::class.java.name }
    val reader = Robolectric.buildActivity(BookReadActivity::class.java, opened).setup().get()
    val page = ReaderViews.findPageView(reader)
    // fetched off the main thread; shown (the loading gone) once the main thread has laid it out and placed it at its start
    awaitThat { page.h() && !ReaderViews.findLoadingLayout(reader).isLoadingShown }
    return reader to page
}

/** The selection popup, as a long press over [words] of the page opens it. */
internal fun selectOnPage(page: PageView, words: String): View {
    val start = page.text!!.indexOf(words)
    page.showNotePopup(org.elvanor.arch.api.model.Note(offsetStart = start, offsetEnd = start + words.length), true)
    return shadowOf(page.context.applicationContext as android.app.Application).latestPopupWindow.contentView
}
