package org.elvanor.plan

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.User
import org.elvanor.audio.lay
import org.elvanor.cag.app.MainActivity
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The plans tab's "my plans" page: a plan started from the stand-in's detail is listed with its progress. */
@RunWith(AppTestRunner::class)
class MyPlansTest {

    @Test
    fun aStartedPlanIsListedWithItsProgress() {
        val app = startApp()
        clearPlanData()
        UserContext.saveUser(User(userId = "h11-mine", status = 1))
        openNotStartedPlan(app, "plan08", "Prayer and Quiet").findViewById<View>(R.id.tv_start).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        UserContext.logout()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_plan
        ShadowLooper.idleMainLooper()
        val list = main.supportFragmentManager.fragments.filterIsInstance<PlanFragment>().single().childFragmentManager.fragments
            .filterIsInstance<PlanMyPlanFragment>().single().requireView().findViewById<RecyclerView>(R.id.rv_plans_in_progress)
        assertTrue(awaitUntil { list.adapter?.itemCount == 1 })
        lay(list, 2000)
        val row = list.getChildAt(0)
        assertEquals("Prayer and Quiet" to "0%", row.findViewById<TextView>(R.id.tv_title).text.toString() to row.findViewById<TextView>(R.id.tv_percent).text.toString())
    }
}
