package org.elvanor.book

import android.content.res.Configuration
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.example.newbiechen.ireader.widget.HtmlTextView
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** An article page keeps its reader's place when the text is laid out again: on a tablet the system's dark mode changes, a reading setting changes. */
@RunWith(AppTestRunner::class)
class ArticleReadingPlaceTest {
    private var page: ActivityController<HtmlArticleActivity>? = null

    // the page's reading-settings listener outlives the test's app unless the page is destroyed
    @After
    fun close() { page?.destroy() }

    @Config(qualifiers = "sw720dp-land")
    @Test
    fun onATabletTheSystemsDarkModeKeepsTheLineReadAtTheTop() {
        val (article, lineTop) = openArticleReadToLine20()
        article.onConfigurationChanged(Configuration(article.resources.configuration).apply { uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL })
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // the line read is shown again from its start
        assertEquals(lineTop, article.findViewById<NestedScrollView>(R.id.scroll_view).scrollY)
    }

    @Test
    fun aReadingSettingsChangeKeepsTheLineReadAtTheTop() {
        val (article, lineTop) = openArticleReadToLine20()
        // as a reading setting's change does: a still covers the page while the text is laid out again under it
        HtmlArticleActivity.takeScreenshot(article) {}
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(lineTop, article.findViewById<NestedScrollView>(R.id.scroll_view).scrollY)
    }

    /** A plan's book piece opened as an article page and read down to the middle of its line 20; gives the line's top. */
    private fun openArticleReadToLine20(): Pair<HtmlArticleActivity, Int> {
        val app = startApp()
        // The stand-in's long chapter, which the page fetches.
        BookHelper.openBookPiece("en-101", "10101", null)
        val article = Robolectric.buildActivity(HtmlArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { page = it }.get()
        val text = article.findViewById<HtmlTextView>(R.id.tv_content)
        var waits = 0
        while (text.layout == null && waits++ < 300) { Thread.sleep(20); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }
        val lineTop = text.layout!!.getLineTop(20) + (text.layoutParams as ViewGroup.MarginLayoutParams).topMargin
        article.findViewById<NestedScrollView>(R.id.scroll_view).scrollY = lineTop + (text.layout!!.getLineBottom(20) - text.layout!!.getLineTop(20)) / 2
        return article to lineTop
    }
}
