package org.elvanor.book

import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.UsageItem
import org.elvanor.arch.api.model.UseHelpDetailModel
import org.elvanor.more.DispatchClickListener
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.content.res.Configuration

/** A help article (a help list row that is no web page) opened from the help list, and its text read from the server's answer. */
@RunWith(AppTestRunner::class)
class HelpArticleTest {

    @Test
    fun aHelpRowOpensItsArticleWhoseTextIsShownUnlessWithdrawn() {
        val app = startApp()
        // The click the help list's rows of type 0 get (their rows come from the server).
        DispatchClickListener(UsageItem(9, 1, "How to read"), DispatchClickListener.REQUEST_ENTER_USE_HELP_DETAIL).onClick(null)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(UseHelpArticleActivity::class.java.name, opened.component!!.className)
        assertEquals("9", opened.getStringExtra("id"))
        val article = Robolectric.buildActivity(UseHelpArticleActivity::class.java, opened).setup().get()

        // The server's answer, read as the article's load reads it: published text, or the withdrawn-article mark.
        assertEquals("<p>Help.</p>", article.extractContent(UseHelpDetailModel("<p>Help.</p>", 0L, 9, "1", "How to read")))
        assertEquals("404", article.extractContent(UseHelpDetailModel("<p>Help.</p>", 0L, 9, "0", "How to read")))
    }

    @Config(qualifiers = "sw720dp-land")
    @Test
    fun onATabletTheSystemsDarkModeKeepsTheHelpArticle() {
        val app = startApp()
        DispatchClickListener(UsageItem(9, 1, "How to read"), DispatchClickListener.REQUEST_ENTER_USE_HELP_DETAIL).onClick(null)
        val screen = Robolectric.buildActivity(UseHelpArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val article = screen.get()
        // the system's dark mode turned on: the page takes the change itself (its manifest entry handles uiMode)
        article.onConfigurationChanged(Configuration(article.resources.configuration).apply { uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL })
        assertFalse(article.isFinishing)
    }
}
