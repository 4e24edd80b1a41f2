package org.elvanor.plan

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.PlanModel
import org.elvanor.arch.api.model.User
import org.elvanor.more.db.UserContext
import org.elvanor.plan.adapter.PlanListAdapter
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The plan search: a submitted word finds the stand-in's plans with that word in their title (members' plans left out); a word that finds none shows the error view, whose retry asks again. */
@RunWith(AppTestRunner::class)
class PlanSearchTest {

    @Test
    fun aWordOfTheTitleFindsThePlan() {
        startApp()
        UserContext.currentUser = User() // not a member
        val screen = Robolectric.buildActivity(PlanSearchActivity::class.java).setup().get()
        val loading = PlanViewUtils.getLoadingLayout(screen)
        assertFalse(loading.isLoading())

        // the keyboard's search key, as the search box hands it to its query listener (j_2 kind 16)
        screen.search_view.setQuery("nothing", true)
        assertTrue(loading.isLoading())
        assertTrue(awaitUntil { loading.isErrorShown })
        loading.findViewById<View>(org.elvanor.arch.R.id.btn_retry).performClick()
        assertTrue(awaitUntil { loading.isErrorShown })

        screen.search_view.setQuery("faith", true)
        val rows = screen.findViewById<RecyclerView>(R.id.rv_list)
        assertTrue(awaitUntil { rows.adapter?.itemCount == 1 })
        assertEquals(listOf("Seven Days of Faith"), (rows.adapter as PlanListAdapter).items!!.map(PlanModel::title))
    }
}
