package org.elvanor.plan

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.dao.createPlan
import com.blankj.utilcode.util.Utils
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.dao.PlanDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.ScreenAdaptInitProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A started plan's three-dot menu: "stop plan", confirmed, ends the plan and closes its screen. */
@RunWith(AppTestRunner::class)
class PlanMenuTest {

    @Test
    fun stopFromTheMenuEndsThePlan() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        val db = PlanDatabase.instance
        db.planContentDao.createPlan("h9-stop", "Proverbs", "img.png", true,
            arrayListOf(listOf(PlanContentEntity().apply { id = "h9-c"; planId = "h9-stop"; title = "Chapter 1"; dayNum = 1; orderNum = 1; type = 1 })))
        Robolectric.setupContentProvider(ScreenAdaptInitProvider::class.java, "org.elvanor.cag.screenadapt-init")
        val screen = Robolectric.buildActivity(PlanDetailActivity::class.java, Intent(app, PlanDetailActivity::class.java)
            .putExtra("started", true).putExtra("planId", "h9-stop").putExtra("title", "Proverbs")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val plan = screen.supportFragmentManager.fragments.single() as PlanDetailStartedFragment
        plan.requireView().findViewById<android.view.View>(R.id.iv_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = shadowOf(app).latestPopupWindow.contentView as ViewGroup
        val items = (0 until menu.childCount).map(menu::getChildAt).filterIsInstance<TextView>()
        items.single { it.text == app.getString(org.elvanor.arch.R.string.plan_stop) }.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, db.planContentDao.findById("h9-stop")!!.status)
        assertTrue(screen.isFinishing)
    }
}
