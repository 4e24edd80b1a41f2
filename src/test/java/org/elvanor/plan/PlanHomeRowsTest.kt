package org.elvanor.plan

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import com.blankj.utilcode.util.GsonUtils
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.PlanHomeModel
import org.elvanor.cag.app.MainActivity
import org.elvanor.home.answerLastRequest
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The plans tab's rows from the server's plan home: the category tiles, the recommended plans and the sections' plans are shown, and each tap opens its category's list or its plan. */
@RunWith(AppTestRunner::class)
class PlanHomeRowsTest {

    @Test
    fun homeRowsShowTheirPlansAndOpenThem() {
        val app = startApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_plan
        ShadowLooper.idleMainLooper()
        answerLastRequest(main, GsonUtils.fromJson("""{"imageUrl":"img/",
            "category":[{"id":"h4-c1","title":"Faith","colorStart":"#336699","colorEnd":"bad"}],
            "recommend":[{"id":"h4-r1","title":"Recommended","image":"r.png","planDays":"3"}],
            "list":[{"title":"Short","layout":"horizontal","categoryId":"h4-c2","list":[{"id":"h4-s1","title":"Ruth","image":"s.png","planDays":"4"}]},
                    {"title":"Long","layout":"grid","categoryId":"h4-c3","list":[{"id":"h4-g1","title":"Psalms","image":"g.png","planDays":"30"}]}]}""",
            PlanHomeModel::class.java))
        val home = main.supportFragmentManager.fragments.filterIsInstance<PlanFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<PlanHomeFragment>().single()
        val rows = com.bumptech.glide.e.t(home)!!
        val width = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(width, View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1000, 5000)
        assertEquals(4, rows.childCount)
        fun tile(row: Int) = (rows.getChildAt(row).findViewById<RecyclerView>(R.id.rv_list)).getChildAt(0)
        fun title(row: Int) = tile(row).findViewById<TextView>(R.id.tv_title).text.toString()
        assertEquals(listOf("Faith", "Recommended", "Ruth", "Psalms"), (0..3).map(::title))
        assertEquals("30 days in total", tile(3).findViewById<TextView>(R.id.tv_plan_days).text.toString())
        // rebound (as the home's reload rebinds them), the rows title themselves, not their first plan
        rows.adapter!!.notifyDataSetChanged()
        rows.measure(width, View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1000, 5000)
        assertEquals(listOf("Ruth", "Psalms"), listOf(title(2), title(3)))

        tile(0).performClick()
        val category = shadowOf(app).nextStartedActivity
        assertEquals(PlanListActivity::class.java.name, category.component!!.className)
        assertEquals("h4-c1" to "Faith", category.getStringExtra("category") to category.getStringExtra("title"))
        for ((row, planId) in listOf(1 to "h4-r1", 2 to "h4-s1", 3 to "h4-g1")) {
            tile(row).performClick()
            val plan = shadowOf(app).nextStartedActivity
            assertEquals(PlanDetailActivity::class.java.name, plan.component!!.className)
            assertEquals(planId, plan.getStringExtra("planId"))
        }
        rows.getChildAt(2).findViewById<View>(R.id.tv_more).performClick()
        assertEquals("h4-c2", shadowOf(app).nextStartedActivity.getStringExtra("category"))
    }
}
