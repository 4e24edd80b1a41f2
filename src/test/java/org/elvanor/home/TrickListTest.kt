package org.elvanor.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.tv_content
import org.elvanor.AppTestRunner
import org.elvanor.book.HtmlArticleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The listen page's tricks: "read more" opens the stand-in's list; the rows are numbered and open their article page. */
@RunWith(AppTestRunner::class)
class TrickListTest {

    @Test
    fun listShowsNumberedTricksThatOpenTheirArticle() {
        homeRow("listen", "Tricks").itemView.findViewById<View>(R.id.tv_read_more).performClick()
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(TrickListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.rv_list)
        await { rows.findViewHolderForAdapterPosition(1) != null }
        val second = rows.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(listOf("2", "Write one line a day"), listOf(R.id.tv_number, R.id.tv_title).map { second.findViewById<TextView>(it).text.toString() })
        second.performClick()
        val article = shadowOf(app).nextStartedActivity
        assertEquals(HtmlArticleActivity::class.java.name, article.component!!.className)
        assertEquals(listOf("https://appserver.example/tricks/one-line.html", "listen"), listOf("url", "mode").map(article::getStringExtra))
        // the trick's page, as the stand-in serves it
        val page = Robolectric.buildActivity(HtmlArticleActivity::class.java, article).setup().get()
        assertTrue(await { page.tv_content.text?.contains("A short note is enough.") == true })
    }
}
