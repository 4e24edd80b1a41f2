package org.elvanor.plan

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ThreadUtils
import li.AppRestarter
import org.elvanor.arch.util.AppUtils
import org.elvanor.awaitToastText
import org.elvanor.more.SettingsActivity
import org.elvanor.more.user.UserProfileActivity
import org.elvanor.plan.util.PlanSyncManager
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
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

/** The plans tab's "my plans" page: a plan started from the stand-in's detail is listed with its progress; signing in brings the account's plans kept by the stand-in; a log-out or settings' "clear app data" leaves none until then. */
@RunWith(AppTestRunner::class)
class MyPlansTest {

    /** The main screen's plans tab, on its "my plans" list. */
    private fun myPlans(main: MainActivity): RecyclerView {
        AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_plan
        ShadowLooper.idleMainLooper()
        return main.supportFragmentManager.fragments.filterIsInstance<PlanFragment>().single().childFragmentManager.fragments
            .filterIsInstance<PlanMyPlanFragment>().single().requireView().findViewById(R.id.rv_plans_in_progress)
    }

    /** "My plans" of a new main screen: the plans listed, then the collected and completed counts. */
    private fun myPlansShown(): () -> List<Any> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = myPlans(main)
        return { listOf((list.adapter as FastScreenListAdapter<*>?)?.items.orEmpty().map { (it as PlanEntity).title },
            main.findViewById<TextView>(R.id.tv_collect_cnt).text.toString(), main.findViewById<TextView>(R.id.tv_completed_cnt).text.toString()) }
    }

    /** The account's sign-in as the e-mail log-in ends (its answer is sealed with the server's key, which exists nowhere: the user it stores, then what follows). */
    private fun signIn(account: String) {
        val login = Robolectric.buildActivity(EmailLoginActivity::class.java).setup().get()
        UserContext.saveUser(User(userId = account, status = 1, accountType = 0))
        login.userHelper.repository.callback!!.invoke(1)
    }

    /** A signed-in user's plan started and collected here, synced to the stand-in; then [leave] (a log-out or "clear app data") leaves no plans in "my plans" until the account signs in again. */
    private fun noPlansUntilASignInAfter(account: String, leave: () -> Unit) {
        val app = startApp()
        clearPlanData()
        UserContext.saveUser(User(userId = account, status = 1, accountType = 0))
        openNotStartedPlan(app, "plan06", "Learning to Pray").run {
            findViewById<View>(R.id.cb_collection).performClick()
            findViewById<View>(R.id.tv_start).performClick()
        }
        syncPlans()
        try {
            leave()
            assertFalse(AppUtils.isLoggedIn())
            PlanSyncManager.lastSyncTime = -1 // the app starts again
            val shown = myPlansShown()
            assertEquals(listOf(emptyList<String>(), "0", "0"), shown())
            signIn(account)
            assertTrue(awaitUntil { "Learning to Pray" in shown()[0] as List<*> && shown()[1] != "0" })
        } finally {
            UserContext.currentUser = User()
        }
    }

    @Test
    fun clearingTheAppDataLeavesNoPlansUntilASignIn() = noPlansUntilASignInAfter("s14-cleared@example.org") {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(org.elvanor.more.R.id.tv_clear_app_data).performClick()
        ShadowToast.reset() // the started plan's tip
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitToastText()
        // the restart it posts ends the process, so it is taken off
        assertTrue(awaitUntil { ThreadUtils.getMainHandler().hasCallbacks(AppRestarter.instance) })
        ThreadUtils.getMainHandler().removeCallbacks(AppRestarter.instance)
    }

    @Test
    fun loggingOutLeavesNoPlansUntilASignIn() = noPlansUntilASignInAfter("s14-logout@example.org") {
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        profile.findViewById<View>(org.elvanor.more.R.id.tv_logout).performClick()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // other tests' unsynced data makes it ask once more; leaving it behind still logs out
        (ShadowDialog.getLatestDialog() as AlertDialog).takeIf { it !== prompt }?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick()
        ShadowLooper.idleMainLooper()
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
