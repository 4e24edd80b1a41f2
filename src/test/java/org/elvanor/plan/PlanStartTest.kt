package org.elvanor.plan

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import app.dao.isPlanInProgress
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.api.model.PlanDetailModel
import org.elvanor.arch.api.model.User
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.home.answerLastRequest
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.lorsavan.sharedialog.ShareBottomDialog
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A not-started plan's detail, opened as a plan row opens it, its days answered as the server answers them. */
internal fun openNotStartedPlan(app: Application, planId: String, title: String, share: String, vararg days: PlanContentEntity): PlanDetailActivity {
    val open = Intent(app, PlanDetailActivity::class.java).putExtra("started", false)
        .putExtra("planId", planId).putExtra("title", title).putExtra("image", "p.png")
    val screen = Robolectric.buildActivity(PlanDetailActivity::class.java, open).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    answerLastRequest(screen, PlanDetailModel(days.toList(), share))
    return screen
}

/** A plan not yet started, opened from a plan row: once its days have loaded, "start" (signed in) stores the plan with its readings and shows the started plan; "share" offers the plan's share text. */
@RunWith(AppTestRunner::class)
class PlanStartTest {

    private fun reading(id: String, day: Int) = PlanContentEntity().apply { this.id = id; planId = "h9-start"; title = "Reading $id"; dayNum = day; orderNum = 1; type = 1 }

    @Test
    fun startStoresThePlanAndShowsItStarted() {
        val app = startApp()
        UserContext.saveUser(User(userId = "h9-user", status = 1))
        try {
            val screen = openNotStartedPlan(app, "h9-start", "Romans", "share", reading("h9-r1", 1), reading("h9-r2", 2))
            screen.findViewById<View>(R.id.tv_start).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val db = PlanDatabase.instance
            assertTrue(db.planContentDao.isPlanInProgress("h9-start"))
            assertEquals(listOf("h9-r1", "h9-r2"), db.planDao.getContentsByPlanId("h9-start").map { it.id })
            assertTrue(screen.supportFragmentManager.fragments.any { it is PlanDetailStartedFragment && it.isResumed })
        } finally {
            UserContext.logout()
        }
    }

    @Test
    fun shareOffersThePlansShareText() {
        val app = startApp()
        val screen = openNotStartedPlan(app, "h4-share", "Mark", "https://share/mark",
            PlanContentEntity().apply { id = "h4-m1"; planId = "h4-share"; title = "Mark 1"; dayNum = 1; orderNum = 1; type = 1 })
        screen.findViewById<View>(R.id.iv_share).performClick()
        val send = (ShadowDialog.getLatestDialog() as ShareBottomDialog).shareIntentFactory
        assertEquals("https://share/mark", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
