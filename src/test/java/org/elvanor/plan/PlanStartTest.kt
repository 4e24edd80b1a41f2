package org.elvanor.plan

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dao.isPlanInProgress
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.User
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.more.db.UserContext
import org.elvanor.plan.util.PlanSyncManager
import org.elvanor.cag.app.MainActivity
import com.blankj.utilcode.util.SPUtils
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.lorsavan.sharedialog.ShareBottomDialog
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Idles the main looper (up to 10 s) until [done], as a screen waits for the stand-in's answer; gives [done]. */
internal fun awaitUntil(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    return done()
}

/** Syncs the plans (up to 10 s) as the main screen's start or the plans tab does, the last sync's ten minutes gone by. */
internal fun syncPlans() {
    PlanSyncManager.lastSyncTime = -1
    PlanSyncManager.syncJob = null
    PlanSyncManager.requestSyncPlan()
    assertTrue(awaitUntil { PlanSyncManager.syncJob?.isCompleted == true })
}

/** Clears what the app's data holds of plans: the plans, their readings and the sync version. */
internal fun clearPlanData() {
    PlanDatabase.instance.openHelper.writableDatabase.run { execSQL("DELETE FROM plan_table"); execSQL("DELETE FROM plan_content") }
    SPUtils.getInstance("sync_manager").clear()
}

/** The stand-in's plan [planId]'s detail, not started, opened as a plan row opens it, once its days have loaded. */
internal fun openNotStartedPlan(app: Application, planId: String, title: String): PlanDetailActivity {
    val open = Intent(app, PlanDetailActivity::class.java).putExtra("started", false)
        .putExtra("planId", planId).putExtra("title", title).putExtra("image", "p.png")
    val screen = Robolectric.buildActivity(PlanDetailActivity::class.java, open).setup().get()
    assertTrue(awaitUntil { screen.findViewById<RecyclerView>(R.id.rv_day_filter)?.adapter != null })
    return screen
}

/** A plan not yet started, opened from a plan row: its days come from the stand-in; "start" (signed in) stores the plan with its readings (kept through a sync in another language) and shows the started plan; "share" offers the plan's share text. */
@RunWith(AppTestRunner::class)
class PlanStartTest {

    @Test
    fun startStoresThePlanAndShowsItStarted() {
        val app = startApp()
        UserContext.saveUser(User(userId = "h9-user", status = 1))
        try {
            val screen = openNotStartedPlan(app, "plan01", "Seven Days of Faith")
            assertEquals(3, screen.findViewById<RecyclerView>(R.id.rv_day_filter).adapter!!.itemCount)
            screen.findViewById<View>(R.id.tv_start).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val db = PlanDatabase.instance
            assertTrue(db.planContentDao.isPlanInProgress("plan01"))
            assertEquals(listOf("What faith is", "Book One, chapter 1", "Faith that acts", "A talk on faith", "Book One, chapter 2"),
                db.planDao.getContentsByPlanId("plan01").map { it.title })
            assertTrue(screen.supportFragmentManager.fragments.any { it is PlanDetailStartedFragment && it.isResumed })
        } finally {
            UserContext.logout()
        }
    }

    @Test
    fun startedPlansComeBackAfterClearingTheAppsDataAndSyncing() {
        val app = startApp()
        UserContext.saveUser(User(userId = "h9-sync", status = 1))
        try {
            openNotStartedPlan(app, "plan03", "A Week in the Psalms").findViewById<View>(R.id.tv_start).performClick()
            syncPlans()
            clearPlanData()
            PlanSyncManager.lastSyncTime = -1 // the app starts again
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val db = PlanDatabase.instance
            assertTrue(awaitUntil { db.planContentDao.isPlanInProgress("plan03") })
            assertEquals(listOf("Songs of praise", "Songs in sorrow"), db.planDao.getContentsByPlanId("plan03").map { it.title })
        } finally {
            UserContext.logout()
        }
    }

    @Test
    fun aStartedPlansReadingsStayThroughASyncInAnotherLanguage() {
        val app = startApp()
        UserContext.saveUser(User(userId = "member-es", status = 1))
        try {
            openNotStartedPlan(app, "plan05", "Deeper Faith for Members").findViewById<View>(R.id.tv_start).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("locale", "es").commit() // Spanish chosen
            syncPlans()
            assertEquals(listOf("Going deeper"), PlanDatabase.instance.planDao.getContentsByPlanId("plan05").map { it.title })
        } finally {
            UserContext.logout()
        }
    }

    @Test
    fun shareOffersThePlansShareText() {
        val app = startApp()
        val screen = openNotStartedPlan(app, "plan02", "Walking in Hope")
        screen.findViewById<View>(R.id.iv_share).performClick()
        val send = (ShadowDialog.getLatestDialog() as ShareBottomDialog).shareIntentFactory
        assertEquals("https://share.example/plans/plan02", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
