package org.elvanor.plan

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.lay
import org.elvanor.cag.app.MainActivity
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The plans tab's "my plans" page: a started plan is listed with its progress. */
@RunWith(AppTestRunner::class)
class MyPlansTest {

    @Test
    fun aStartedPlanIsListedWithItsProgress() {
        startApp()
        PlanDatabase.instance.planContentDao.insert(PlanEntity("h11-mine", "Mine", "m.png", 10).apply { status = 1; lan = AppUtils.getApiLang(); completedDays = 3 })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_plan
        ShadowLooper.idleMainLooper()
        val list = main.supportFragmentManager.fragments.filterIsInstance<PlanFragment>().single().childFragmentManager.fragments
            .filterIsInstance<PlanMyPlanFragment>().single().requireView().findViewById<RecyclerView>(R.id.rv_plans_in_progress)
        var waits = 0
        while (list.adapter?.itemCount != 1 && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        lay(list, 2000)
        assertEquals("30%", list.getChildAt(0).findViewById<TextView>(R.id.tv_percent).text.toString())
    }
}
