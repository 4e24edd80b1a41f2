package org.elvanor.plan

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.User
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A started plan's last reading (the stand-in's one-day plan), opened from its row: its article opens by its content id, two seconds later it is ticked, the plan is completed, and its screen closes after the tick animation. */
@RunWith(AppTestRunner::class)
class PlanReadingDoneTest {

    @Test
    fun theLastReadingOpenedCompletesThePlan() {
        val app = startApp()
        UserContext.saveUser(User(userId = "h4-tick", status = 1))
        try {
            val screen = openNotStartedPlan(app, "plan08", "Prayer and Quiet")
            screen.findViewById<View>(R.id.tv_start).performClick()
            val looper = shadowOf(Looper.getMainLooper())
            looper.idle()
            val db = PlanDatabase.instance
            val started = screen.supportFragmentManager.fragments.filterIsInstance<PlanDetailStartedFragment>().single()
            started.requireView().findViewById<RecyclerView>(R.id.rv_article).getChildAt(0).performClick()
            val article = shadowOf(app).nextStartedActivity
            assertEquals(HtmlArticleActivity::class.java.name, article.component!!.className)
            assertEquals("plan08-1-1", article.getStringExtra("planContentId"))
            assertFalse(db.planDao.getContentsByPlanId("plan08").single().isCompleted)

            looper.idleFor(Duration.ofSeconds(2))
            assertEquals(2, db.planContentDao.findById("plan08")!!.status)
            assertFalse(screen.isFinishing)
            looper.idleFor(Duration.ofSeconds(3))
            assertTrue(screen.isFinishing)
        } finally {
            UserContext.logout()
        }
    }
}
