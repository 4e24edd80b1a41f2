package org.elvanor.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.HomeStoryModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A story of the home page's stories row: it opens its page, which lists the stand-in's chapters of that story. */
@RunWith(AppTestRunner::class)
class StoryListTest {

    @Test
    fun aStoryListsItsChapters() {
        val row = homeRow("home", "Continued")
        val items = row.itemView.findViewById<RecyclerView>(R.id.rv_list).apply { measure(0, 0); layout(0, 0, 1000, 3000) }
        items.getChildAt(1).performClick()
        val app = RuntimeEnvironment.getApplication()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(302, open.getIntExtra("id", 0))
        assertEquals("home", open.getStringExtra("mode"))
        assertTrue(open.getStringExtra("thumbnailUrl")!!.endsWith("/images/stories/ld/builder.jpg"))
        val screen = Robolectric.buildActivity(StoryListActivity::class.java, open).setup().get()
        // a day start paints the navigation bar white, so its icons are dark
        assertTrue(screen.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR != 0)
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        await { list.adapter != null }
        val rows = list.adapter as FastScreenListAdapter<*>
        assertEquals(listOf("Sand", "Rock", "The storm"), rows.items!!.map { (it as HomeStoryModel.ArticleListBean).title })
    }
}
