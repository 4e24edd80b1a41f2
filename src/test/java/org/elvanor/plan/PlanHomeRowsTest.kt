package org.elvanor.plan

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import org.elvanor.AppTestRunner
import org.elvanor.cag.app.MainActivity
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The plans tab's rows from the stand-in's plan home: the category tiles, the recommended plans and the sections' plans are shown, and each tap opens its category's list or its plan. */
@RunWith(AppTestRunner::class)
class PlanHomeRowsTest {

    @Test
    fun homeRowsShowTheirPlansAndOpenThem() {
        val app = startApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_plan
        ShadowLooper.idleMainLooper()
        val home = main.supportFragmentManager.fragments.filterIsInstance<PlanFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<PlanHomeFragment>().single()
        val rows = com.bumptech.glide.e.t(home)!!
        assertTrue(awaitUntil { rows.adapter?.itemCount == 4 })
        val width = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(width, View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1000, 5000)
        assertEquals(4, rows.childCount)
        fun tile(row: Int) = (rows.getChildAt(row).findViewById<RecyclerView>(R.id.rv_list)).getChildAt(0)
        fun title(row: Int) = tile(row).findViewById<TextView>(R.id.tv_title).text.toString()
        assertEquals(listOf("Faith", "Seven Days of Faith", "Seven Days of Faith", "Learning to Pray"), (0..3).map(::title))
        assertEquals("2 days in total", tile(3).findViewById<TextView>(R.id.tv_plan_days).text.toString())
        // rebound (as the home's reload rebinds them), the rows title themselves, not their first plan
        rows.adapter!!.notifyDataSetChanged()
        rows.measure(width, View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1000, 5000)
        assertEquals(listOf("Seven Days of Faith", "Learning to Pray"), listOf(title(2), title(3)))

        tile(0).performClick()
        val category = shadowOf(app).nextStartedActivity
        assertEquals(PlanListActivity::class.java.name, category.component!!.className)
        assertEquals("faith" to "Faith", category.getStringExtra("category") to category.getStringExtra("title"))
        for ((row, planId) in listOf(1 to "plan01", 2 to "plan01", 3 to "plan06")) {
            tile(row).performClick()
            val plan = shadowOf(app).nextStartedActivity
            assertEquals(PlanDetailActivity::class.java.name, plan.component!!.className)
            assertEquals(planId, plan.getStringExtra("planId"))
        }
        rows.getChildAt(2).findViewById<View>(R.id.tv_more).performClick()
        assertEquals("faith", shadowOf(app).nextStartedActivity.getStringExtra("category"))
    }
}
