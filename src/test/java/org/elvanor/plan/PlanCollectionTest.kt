package org.elvanor.plan

import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp

/** The drawer's collected and completed plans screens list the plans of the app's language that are not being deleted, the collected ones brought up to date from the stand-in; a collected plan removed from its row's menu leaves the list; pulling the list up past its last page ends the load. */
@RunWith(AppTestRunner::class)
class PlanCollectionTest {

    @Test
    fun collectedAndCompletedPlansAreListed() {
        startApp()
        val db = PlanDatabase.instance
        db.openHelper.writableDatabase.execSQL("DELETE FROM plan_table") // one database instance serves the whole run
        fun plan(id: String, set: PlanEntity.() -> Unit) =
            db.planContentDao.insert(PlanEntity(id, id, "i.png", 3).apply { setLan(AppUtils.getApiLang()); set() })
        plan("plan02") { isCollected = true } // a stand-in plan, stored under an old title and length
        plan("leaving") { isCollected = true; isNeedDelete = true }
        plan("foreign") { isCollected = true; setLan("xx") }
        plan("done") { status = 2 }

        val collection = Robolectric.buildActivity(PlanCollectionActivity::class.java).setup()
        assertEquals(listOf("plan02"), collection.get().adapter.items!!.map { it.id })
        // the list asks the server for its plans and keeps their titles and lengths up to date
        assertTrue(awaitUntil { db.planContentDao.findById("plan02")!!.title == "Walking in Hope" })
        assertEquals(2, db.planContentDao.findById("plan02")!!.planDays)
        collection.destroy() // a live list keeps watching the shared collect events, and clears each one it sees
        val completed = Robolectric.buildActivity(PlanCompletedActivity::class.java).setup().get()
        assertEquals(listOf(listOf("done")), completed.completedAdapter.items!!.map { day -> day.map { it.id } })
    }

    @Test
    fun aPlanRemovedFromItsMenuLeavesTheCollection() {
        val app = startApp()
        val db = PlanDatabase.instance
        db.planContentDao.insert(PlanEntity("h9-coll", "Ruth", "i.png", 4).apply { setLan(AppUtils.getApiLang()); isCollected = true })
        val list = Robolectric.buildActivity(PlanCollectionActivity::class.java).setup()
        val screen = list.get()
        val position = screen.adapter.items!!.indexOfFirst { it.id == "h9-coll" }
        val rows = screen.findViewById<RecyclerView>(R.id.rv_list).apply { scrollToPosition(position) }
        shadowOf(Looper.getMainLooper()).idle()
        val row = rows.findViewHolderForAdapterPosition(position)!!.itemView
        assertTrue(row.findViewById<View>(R.id.root_layout).height > 0) // a phone's tap area: the cover, title and days
        row.findViewById<View>(R.id.iv_delete).performClick()
        val menu = shadowOf(app).latestPopupWindow.contentView as ViewGroup
        (0 until menu.childCount).map(menu::getChildAt).filterIsInstance<TextView>().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(db.planContentDao.findById("h9-coll")!!.isCollected)
        assertTrue(screen.adapter.items!!.none { it.id == "h9-coll" })
        list.destroy()
    }

    @Test
    fun pullingUpPastTheLastPageEndsTheLoad() {
        startApp()
        PlanDatabase.instance.planContentDao.insert(PlanEntity("h4-more", "Job", "i.png", 4).apply { setLan(AppUtils.getApiLang()); isCollected = true })
        val list = Robolectric.buildActivity(PlanCollectionActivity::class.java).setup()
        val layout = list.get().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        repeat(list.get().pageCount) { // each pull loads the next page; the last one finds none
            assertTrue(layout.autoLoadMore())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        }
        assertEquals(RefreshState.None, layout.state)
        list.destroy()
    }
}
