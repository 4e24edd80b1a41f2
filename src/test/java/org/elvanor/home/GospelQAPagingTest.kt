package org.elvanor.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A Q&A tag's questions, opened from the home page's Q&A row: pulling up past the last question loads the stand-in's next page after it. */
@RunWith(AppTestRunner::class)
class GospelQAPagingTest {

    @Test
    fun loadMoreAppendsTheNextPage() {
        val app = RuntimeEnvironment.getApplication()
        homeRow("home", "Gospel-quiz").itemView.findViewById<View>(R.id.tv_read_more).performClick()
        val categories = Robolectric.buildActivity(GospelQACategoryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        categories.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val screen = Robolectric.buildActivity(GospelQAListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(listOf("What is faith?", "How does faith grow?", "Can faith be lost?"), pagedTitles(screen))
    }
}
