package org.elvanor.plan

import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp

/** The drawer's collected and completed plans screens list the plans of the app's language that are not being deleted. */
@RunWith(AppTestRunner::class)
class PlanCollectionTest {

    @Test
    fun collectedAndCompletedPlansAreListed() {
        startApp()
        val db = PlanDatabase.instance
        db.openHelper.writableDatabase.execSQL("DELETE FROM plan_table") // one database instance serves the whole run
        fun plan(id: String, set: PlanEntity.() -> Unit) =
            db.planContentDao.insert(PlanEntity(id, id, "i.png", 3).apply { setLan(AppUtils.getApiLang()); set() })
        plan("kept") { isCollected = true }
        plan("leaving") { isCollected = true; isNeedDelete = true }
        plan("foreign") { isCollected = true; setLan("xx") }
        plan("done") { status = 2 }

        val collection = Robolectric.buildActivity(PlanCollectionActivity::class.java).setup().get()
        assertEquals(listOf("kept"), collection.adapter.items!!.map { it.id })
        val completed = Robolectric.buildActivity(PlanCompletedActivity::class.java).setup().get()
        assertEquals(listOf(listOf("done")), completed.completedAdapter.items!!.map { day -> day.map { it.id } })
    }
}
