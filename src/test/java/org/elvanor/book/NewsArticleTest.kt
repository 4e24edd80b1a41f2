package org.elvanor.book

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A news article opened as a home news row opens it: the other news of its group, which the stand-in's answer carries, are listed and open their own article. */
@RunWith(AppTestRunner::class)
class NewsArticleTest {

    @Test
    fun theRelatedArticlesAreListedAndOpenTheirOwn() {
        val app = startApp()
        ActivityUtils.startActivity(Bundle().apply { putInt("id", 812); putString("share", "https://share.example/n812") }, NewsArticleActivity::class.java)
        val article = Robolectric.buildActivity(NewsArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val rows = article.findViewById<RecyclerView>(R.id.rv_recommend)
        awaitThat { rows.adapter?.itemCount == 2 }
        layRows(rows)
        assertEquals(listOf("The town's new library", "A market for farmers"), (0..1).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() })

        rows.getChildAt(1).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(NewsArticleActivity::class.java.name, next.component!!.className)
        assertEquals(813, next.getIntExtra("id", -1))
    }
}
