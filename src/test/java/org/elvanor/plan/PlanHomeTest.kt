package org.elvanor.plan

import app.events.AudioRoomProvider
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.cag.app.MainActivity
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The plans tab: the stand-in's plan home fills its list, and a plan the server has withdrawn (plan00) is dropped from the stored plans. */
@RunWith(AppTestRunner::class)
class PlanHomeTest {

    @Test
    fun planHomeDropsWithdrawnPlans() {
        startApp()
        val db = PlanDatabase.instance
        db.planContentDao.insert(PlanEntity("plan00", "Gone", "i.png", 3).apply { status = 2 })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_plan
        ShadowLooper.idleMainLooper()
        assertTrue(awaitUntil { db.planContentDao.findById("plan00") == null })
        assertEquals("/medias/en/pictures/plans", PlanHomeFragment.cachedModel!!.imageUrl)
    }
}
