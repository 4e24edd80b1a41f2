package org.elvanor.plan

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.api.model.User
import org.elvanor.audio.lay
import org.elvanor.cag.app.MainActivity
import org.elvanor.book.util.SyncManager
import org.elvanor.more.db.UserContext
import org.elvanor.more.user.EmailLoginActivity
import org.elvanor.startApp
import org.elvanor.video.sync.VideoSync
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The plans tab's "my plans" page: a plan started from the stand-in's detail is listed with its progress; signing in brings the account's plans kept by the stand-in. */
@RunWith(AppTestRunner::class)
class MyPlansTest {

    /** The main screen's plans tab, on its "my plans" list. */
    private fun myPlans(main: MainActivity): RecyclerView {
        AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_plan
        ShadowLooper.idleMainLooper()
        return main.supportFragmentManager.fragments.filterIsInstance<PlanFragment>().single().childFragmentManager.fragments
            .filterIsInstance<PlanMyPlanFragment>().single().requireView().findViewById(R.id.rv_plans_in_progress)
    }

    @Test
    fun aStartedPlanIsListedWithItsProgress() {
        val app = startApp()
        clearPlanData()
        UserContext.saveUser(User(userId = "h11-mine", status = 1))
        openNotStartedPlan(app, "plan08", "Prayer and Quiet").findViewById<View>(R.id.tv_start).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        UserContext.logout()
        val list = myPlans(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        assertTrue(awaitUntil { list.adapter?.itemCount == 1 })
        lay(list, 2000)
        val row = list.getChildAt(0)
        assertEquals("Prayer and Quiet" to "0%", row.findViewById<TextView>(R.id.tv_title).text.toString() to row.findViewById<TextView>(R.id.tv_percent).text.toString())
    }

    @Test
    fun signingInBringsTheAccountsPlans() {
        val app = startApp()
        clearPlanData()
        UserContext.saveUser(User(userId = "s12-mine", status = 1)) // the account starts a plan on another device
        openNotStartedPlan(app, "plan04", "Trust for Hard Times").findViewById<View>(R.id.tv_start).performClick()
        syncPlans()
        clearPlanData()
        UserContext.currentUser = User()
        try {
            val list = myPlans(Robolectric.buildActivity(MainActivity::class.java).setup().get())
            assertEquals(0, list.adapter?.itemCount ?: 0)
            val login = Robolectric.buildActivity(EmailLoginActivity::class.java).setup().get()
            // the log-in's answer is sealed with the server's key, which exists nowhere: the user it stores, then what follows
            UserContext.saveUser(User(userId = "s12-mine@example.org", status = 1, accountType = 0))
            login.userHelper.repository.callback!!.invoke(1)
            assertTrue(awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }) // the sync writes the account's plans at once
            val titles = (list.adapter as FastScreenListAdapter<*>).items!!.map { (it as PlanEntity).title }
            assertTrue(titles.toString(), "Trust for Hard Times" in titles)
            // the book and video syncs the sign-in started as well
            val books = SyncManager::class.java.getDeclaredField("syncBookJob").apply { isAccessible = true }
            assertTrue(awaitUntil { !VideoSync.syncPending && (books.get(null) as Job?)?.isActive != true })
        } finally {
            UserContext.currentUser = User()
        }
    }
}
