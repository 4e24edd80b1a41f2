package org.elvanor.book

import android.content.res.Configuration
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.example.newbiechen.ireader.widget.HtmlTextView
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** An article page on a tablet keeps its reader's place when the system's dark mode changes under it. */
@RunWith(AppTestRunner::class)
class ArticleReadingPlaceTest {

    @Config(qualifiers = "sw720dp-land")
    @Test
    fun onATabletTheSystemsDarkModeKeepsTheLineReadAtTheTop() {
        val app = startApp()
        File(app.filesDir, "books/ap1").mkdirs()
        File(app.filesDir, "books/ap1/p1.xhtml").writeText("<html><body>" +
            (1..80).joinToString("") { "<p>Paragraph $it of the piece, with words enough to fill some lines.</p>" } + "</body></html>")
        File(app.filesDir, "books/ap1/ap1.css").writeText("")
        // as a plan's book piece opens it
        BookHelper.openBookPiece("ap1", "p1", null)
        val article = Robolectric.buildActivity(HtmlArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val text = article.findViewById<HtmlTextView>(R.id.tv_content)
        var waits = 0
        while (text.layout == null && waits++ < 300) { Thread.sleep(20); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }
        val scroll = article.findViewById<NestedScrollView>(R.id.scroll_view)
        val lineTop = text.layout!!.getLineTop(20) + (text.layoutParams as ViewGroup.MarginLayoutParams).topMargin
        // read down to the middle of line 20
        scroll.scrollY = lineTop + (text.layout!!.getLineBottom(20) - text.layout!!.getLineTop(20)) / 2

        article.onConfigurationChanged(Configuration(article.resources.configuration).apply { uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL })
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // the line read is shown again from its start
        assertEquals(lineTop, scroll.scrollY)
    }
}
