package org.elvanor.plan

import app.events.AudioRoomProvider
import com.blankj.utilcode.util.GsonUtils
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.api.model.PlanHomeModel
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.cag.app.MainActivity
import org.elvanor.home.answerLastRequest
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.ScreenAdaptInitProvider
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The plans tab: the server's plan home fills its list, and a plan the server has withdrawn is dropped from the stored plans. */
@RunWith(AppTestRunner::class)
class PlanHomeTest {

    @Test
    fun planHomeDropsWithdrawnPlans() {
        startApp()
        Robolectric.setupContentProvider(ScreenAdaptInitProvider::class.java, "org.elvanor.cag.screenadapt-init")
        val db = PlanDatabase.instance
        db.planContentDao.insert(PlanEntity("h9-gone", "Gone", "i.png", 3).apply { status = 2 })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_plan
        ShadowLooper.idleMainLooper()
        answerLastRequest(main, GsonUtils.fromJson("""{"imageUrl":"img/","category":[{"id":"c1","title":"Faith"}],
            "list":[{"title":"New","layout":"grid","categoryId":"c1","list":[]}],"delete":[{"planId":"h9-gone"}]}""", PlanHomeModel::class.java))
        assertEquals("img/", PlanHomeFragment.cachedModel!!.imageUrl)
        var waits = 0
        while (db.planContentDao.findById("h9-gone") != null && waits++ < 250) Thread.sleep(20)
        assertNull(db.planContentDao.findById("h9-gone"))
    }
}
