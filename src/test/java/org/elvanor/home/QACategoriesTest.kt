package org.elvanor.home

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home page's Q&A row: its "read more" lists the stand-in's question categories; a category opens its questions. */
@RunWith(AppTestRunner::class)
class QACategoriesTest {

    @Test
    fun readMoreListsTheCategoriesAndOneOpensItsQuestions() {
        homeRow("home", "Gospel-quiz").itemView.findViewById<View>(R.id.tv_read_more).performClick()
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(GospelQACategoryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Questions and answers", screen.findViewById<Toolbar>(R.id.toolbar).title)

        val prayer = screen.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(listOf("Prayer", "1 question"), listOf(R.id.tv_title, R.id.tv_count).map { prayer.findViewById<TextView>(it).text.toString() })
        prayer.performClick()
        val questions = shadowOf(app).nextStartedActivity
        assertEquals(GospelQAListActivity::class.java.name, questions.component!!.className)
        assertEquals(listOf("Prayer", "Gospel-quiz", "Prayer"), listOf("title", "category", "tag").map(questions::getStringExtra))
    }
}
