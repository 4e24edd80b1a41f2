package org.elvanor.book

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.UsageItem
import org.elvanor.more.DispatchClickListener
import org.elvanor.more.UseHelpActivity
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.content.res.Configuration

/** A help article (a help list row that is no web page) opened from the stand-in's help list, its text the stand-in's; a withdrawn one's page. */
@RunWith(AppTestRunner::class)
class HelpArticleTest {

    private fun text(article: UseHelpArticleActivity) = com.bumptech.glide.AppUtils.findContentTextView(article)!!.text.toString()

    @Test
    fun aHelpRowOpensItsArticleWhoseTextIsShownUnlessWithdrawn() {
        val app = startApp()
        val help = Robolectric.buildActivity(UseHelpActivity::class.java).setup().get()
        val rows = help.findViewById<RecyclerView>(org.elvanor.more.R.id.rv_help_list)
        awaitThat { (rows.adapter?.itemCount ?: 0) > 0 }
        val row = (0 until layRows(rows).childCount).map { rows.getChildAt(it).findViewById<TextView>(org.elvanor.more.R.id.tv_user_help) }.first { it.text == "Keeping notes" }
        row.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(UseHelpArticleActivity::class.java.name, opened.component!!.className)
        assertEquals("902", opened.getStringExtra("id"))
        val article = Robolectric.buildActivity(UseHelpArticleActivity::class.java, opened).setup().get()
        awaitThat { text(article).contains("Select text and tap Note.") }
        assertEquals("Select text and tap Note.", text(article).trim())

        // A row the server no longer holds: the withdrawn-article page.
        DispatchClickListener(UsageItem(909, 9, "An old page"), DispatchClickListener.REQUEST_ENTER_USE_HELP_DETAIL).onClick(null)
        val gone = Robolectric.buildActivity(UseHelpArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        awaitThat { gone.findViewById<View>(R.id.btn_ensure) != null }
        assertNotNull(gone.findViewById<View>(R.id.btn_ensure))
    }

    @Config(qualifiers = "sw720dp-land")
    @Test
    fun onATabletTheSystemsDarkModeKeepsTheHelpArticle() {
        val app = startApp()
        DispatchClickListener(UsageItem(901, 1, "Reading a book"), DispatchClickListener.REQUEST_ENTER_USE_HELP_DETAIL).onClick(null)
        val article = Robolectric.buildActivity(UseHelpArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        awaitThat { text(article).contains("Tap a book") }
        // the system's dark mode turned on: the page takes the change itself (its manifest entry handles uiMode)
        article.onConfigurationChanged(Configuration(article.resources.configuration).apply { uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL })
        assertFalse(article.isFinishing)
    }
}
