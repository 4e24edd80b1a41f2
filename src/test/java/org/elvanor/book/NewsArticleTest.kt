package org.elvanor.book

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.api.model.NewsReadData
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A news article opened from the home page: the related articles its answer carries are listed, numbered, and open their own article. */
@RunWith(AppTestRunner::class)
class NewsArticleTest {

    @Test
    fun theRelatedArticlesAreListedAndOpenTheirOwn() {
        val app = startApp()
        // As a home news row opens it.
        ActivityUtils.startActivity(Bundle().apply { putInt("id", 55); putString("share", "https://share/55") }, NewsArticleActivity::class.java)
        val article = Robolectric.buildActivity(NewsArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // The server's answer (no network here), read as the article's load reads it.
        val related = listOf(71, 72).map { HomeNormalModel.ListBean().apply { id = it; title = "Related $it" } }
        val answer = BaseModel(NewsReadData("/images/", NewsReadData.PostBean(title = "News", content = "<p>The news.</p>"), "Related", related), 1)
        assertEquals("<p>The news.</p>", article.extractContent(answer))

        val rows = article.findViewById<RecyclerView>(R.id.rv_recommend)
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(size, size)
        rows.layout(0, 0, 1000, 1000)
        assertEquals(2, rows.childCount)
        assertEquals(listOf("1", "2"), (0..1).map { rows.getChildAt(it).findViewById<TextView>(org.elvanor.home.R.id.tv_number).text.toString() })
        assertEquals("Related 72", rows.getChildAt(1).findViewById<TextView>(R.id.tv_title).text.toString())
        rows.getChildAt(1).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(NewsArticleActivity::class.java.name, next.component!!.className)
        assertEquals(72, next.getIntExtra("id", -1))
    }
}
