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

/** A downloaded chapter opened as the book lists open it, and laid out. */
internal fun openReader(book: String): Pair<BookReadActivity, PageView> {
    val app = startApp()
    File(app.filesDir, "books/$book").mkdirs()
    File(app.filesDir, "books/$book/p1.xhtml").writeText("<html><body><h1>One</h1>" +
        (1..60).joinToString("") { "<p>Paragraph $it of the chapter, with words enough to fill some lines.</p>" } + "</body></html>")
    File(app.filesDir, "books/$book/$book.css").writeText("")
    BookHelper.openBookRead(ReadPosition(book, "p1"), "One")
    val reader = Robolectric.buildActivity(BookReadActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    val page = ReaderViews.findPageView(reader)
    var waits = 0
    while (!page.h() && waits++ < 500) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
    return reader to page
}
