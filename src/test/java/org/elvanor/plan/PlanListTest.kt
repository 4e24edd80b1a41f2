package org.elvanor.plan

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.PlanModel
import org.elvanor.arch.api.model.User
import org.elvanor.more.db.UserContext
import org.elvanor.plan.adapter.PlanListAdapter
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A category's plan list, opened as the plan home's "more" row opens it: titled after the category, its plans come page by page from the stand-in (members' plans left out); a category the server does not know shows the error, and "retry" loads again. */
@RunWith(AppTestRunner::class)
class PlanListTest {

    private fun open(category: String, title: String): PlanListActivity {
        val app = startApp()
        com.bumptech.glide.e.U(app, category, title)
        return Robolectric.buildActivity(PlanListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun categoryListsItsPlansPageByPage() {
        UserContext.currentUser = User() // not a member
        val screen = open("faith", "Faith")
        assertEquals("Faith", screen.findViewById<Toolbar>(R.id.toolbar).title)
        val rows = screen.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(awaitUntil { rows.adapter?.itemCount == 3 })
        assertTrue(screen.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).autoLoadMore())
        assertTrue(awaitUntil { rows.adapter?.itemCount == 4 })
        assertEquals(listOf("Seven Days of Faith", "Walking in Hope", "A Week in the Psalms", "Trust for Hard Times"),
            (rows.adapter as PlanListAdapter).items!!.map(PlanModel::title))
    }

    @Test
    fun anUnknownCategoryShowsTheErrorAndRetries() {
        val screen = open("h4-category", "H4 plans")
        val loading = screen.findViewById<LoadingLayout>(R.id.loading_layout)
        assertTrue(awaitUntil { loading.isErrorShown })
        loading.findViewById<android.view.View>(org.elvanor.arch.R.id.btn_retry).performClick()
        assertTrue(loading.isLoadingShown)
        assertTrue(awaitUntil { loading.isErrorShown })
    }
}
