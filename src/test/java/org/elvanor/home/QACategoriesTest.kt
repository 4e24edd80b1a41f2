package org.elvanor.home

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The home page's Q&A row: its "read more" lists the question categories the row holds; a category opens its questions. */
@RunWith(AppTestRunner::class)
class QACategoriesTest {

    @Test
    fun readMoreListsTheCategoriesAndOneOpensItsQuestions() {
        val app = startApp()
        val quiz = HomeNormalModel().apply {
            category = "Gospel-quiz"; title = "Gospel Q&A"
            list = listOf(HomeNormalModel.ListBean().apply { tag = "Faith"; count = 2 }, HomeNormalModel.ListBean().apply { tag = "Hope"; count = 1 })
        }
        homeRow("home", quiz).itemView.findViewById<View>(R.id.tv_read_more).performClick()
        val screen = Robolectric.buildActivity(GospelQACategoryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Gospel Q&A", screen.findViewById<Toolbar>(R.id.toolbar).title)

        val hope = screen.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(listOf("Hope", "1 question"), listOf(R.id.tv_title, R.id.tv_count).map { hope.findViewById<TextView>(it).text.toString() })
        hope.performClick()
        val questions = shadowOf(app).nextStartedActivity
        assertEquals(GospelQAListActivity::class.java.name, questions.component!!.className)
        assertEquals(listOf("Hope", "Gospel-quiz", "Hope"), listOf("title", "category", "tag").map(questions::getStringExtra))
    }
}
