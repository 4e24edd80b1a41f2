package org.elvanor.plan

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import carbon.custom.LoadingLayout
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A category's plan list, opened as the plan home's "more" row opens it: titled after the category; an unanswered load shows the error, and "retry" loads again. */
@RunWith(AppTestRunner::class)
class PlanListTest {

    @Test
    fun categoryListShowsItsTitleAndRetriesAFailedLoad() {
        val app = startApp()
        com.bumptech.glide.e.U(app, "h4-category", "H4 plans")
        val screen = Robolectric.buildActivity(PlanListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("H4 plans", screen.findViewById<Toolbar>(R.id.toolbar).title)
        val loading = screen.findViewById<LoadingLayout>(R.id.loading_layout)
        fun waitForError() {
            val end = System.currentTimeMillis() + 10_000
            while (!loading.isErrorShown && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        waitForError()
        assertTrue(loading.isErrorShown)
        loading.findViewById<android.view.View>(org.elvanor.arch.R.id.btn_retry).performClick()
        assertTrue(loading.isLoadingShown)
        waitForError()
        assertTrue(loading.isErrorShown)
    }
}
