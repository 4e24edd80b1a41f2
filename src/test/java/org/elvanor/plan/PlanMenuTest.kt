package org.elvanor.plan

import android.app.AlarmManager
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.arch.dao.entity.ReminderEntity
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.adapter.ReminderAdapter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.dao.createPlan
import app.dao.setPlanStartTime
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

/** A started plan's three-dot menu: "stop plan", confirmed, ends the plan and closes its screen; "catch up" moves the start so the day after the last done one is today; "reminder settings" lists the plan's reminders, where a tapped one is edited and saved under its own id and alarm, and "delete" removes one. */
@RunWith(AppTestRunner::class)
class PlanMenuTest {

    private fun day(planId: String, id: String, day: Int, done: Boolean) =
        listOf(PlanContentEntity().apply { this.id = id; this.planId = planId; title = "Reading $id"; dayNum = day; orderNum = 1; type = 1; isCompleted = done })

    /** The started plan's screen, as a "my plans" row opens it, with [item] picked in its three-dot menu (and its dialog confirmed). */
    private fun pickInMenu(planId: String, item: Int, confirm: Boolean = true): PlanDetailActivity {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(ScreenAdaptInitProvider::class.java, "org.elvanor.cag.screenadapt-init")
        val screen = Robolectric.buildActivity(PlanDetailActivity::class.java, Intent(app, PlanDetailActivity::class.java)
            .putExtra("started", true).putExtra("planId", planId).putExtra("title", "Proverbs")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val plan = screen.supportFragmentManager.fragments.single() as PlanDetailStartedFragment
        plan.requireView().findViewById<android.view.View>(R.id.iv_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = shadowOf(app).latestPopupWindow.contentView as ViewGroup
        val items = (0 until menu.childCount).map(menu::getChildAt).filterIsInstance<TextView>()
        items.single { it.text == app.getString(item) }.performClick()
        if (confirm) (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun stopFromTheMenuEndsThePlan() {
        Utils.init(RuntimeEnvironment.getApplication())
        val db = PlanDatabase.instance
        db.planContentDao.createPlan("h9-stop", "Proverbs", "img.png", true, arrayListOf(day("h9-stop", "h9-c", 1, false)))
        val screen = pickInMenu("h9-stop", org.elvanor.arch.R.string.plan_stop)
        assertEquals(3, db.planContentDao.findById("h9-stop")!!.status)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun catchUpMakesTheDayAfterTheLastDoneOneToday() {
        Utils.init(RuntimeEnvironment.getApplication())
        val db = PlanDatabase.instance
        // Three days, started three days ago; only the first is done.
        db.planContentDao.createPlan("h9-late", "Proverbs", "img.png", true,
            arrayListOf(day("h9-late", "h9-l1", 1, true), day("h9-late", "h9-l2", 2, false), day("h9-late", "h9-l3", 3, false)))
        db.planContentDao.setPlanStartTime("h9-late", System.currentTimeMillis() - 3 * AlarmManager.INTERVAL_DAY)
        val screen = pickInMenu("h9-late", org.elvanor.arch.R.string.plan_catch_up)
        val daysBack = (System.currentTimeMillis() - db.planContentDao.findById("h9-late")!!.startDate) / AlarmManager.INTERVAL_DAY.toDouble()
        assertEquals(1.0, daysBack, 0.01)
        val plan = screen.supportFragmentManager.fragments.single() as PlanDetailStartedFragment
        assertEquals(1, (plan.dayAdapter as org.elvanor.plan.adapter.DayStartedAdapter).selectedPosition)
    }

    /** The reminder list of the started plan [planId] holding [reminder], opened from the plan's menu, its rows laid out. */
    private fun reminderList(planId: String, reminder: ReminderEntity): Pair<PlanDetailActivity, RecyclerView> {
        Utils.init(RuntimeEnvironment.getApplication())
        val db = PlanDatabase.instance
        db.planContentDao.createPlan(planId, "Proverbs", "img.png", true, arrayListOf(day(planId, "$planId-c", 1, false)))
        db.planReminderDao.save(reminder.apply { this.planId = planId; label = "Morning"; weekArray = "0"; isOn = true; userId = AppUtils.getUserId() })
        val screen = pickInMenu(planId, org.elvanor.arch.R.string.plan_reminder_settings, confirm = false)
        val reminders = screen.supportFragmentManager.fragments.filterIsInstance<ReminderFragment>().single()
        val rows = reminders.requireView().findViewById<RecyclerView>(R.id.rv_list)
        var waits = 0 // the stored reminders are read off the main thread
        while (rows.adapter == null && waits++ < 250) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(size, size)
        rows.layout(0, 0, 1000, 1000)
        return screen to rows
    }

    @Test
    fun reminderSettingsListThePlansReminders() {
        val (_, rows) = reminderList("h9-rem", ReminderEntity("h9-r1").apply { time = "2026-12-16 07:15" })
        assertEquals(listOf("h9-r1"), (rows.adapter as ReminderAdapter).items!!.map { it.id })
    }

    @Test
    fun aReminderEditedFromTheListKeepsItsIdAndAlarm() {
        val (screen, rows) = reminderList("h4-edit", ReminderEntity("h4-e1").apply { alarmId = 7; time = "2026-12-16 07:15:00 +0000" })
        rows.getChildAt(0).findViewById<View>(R.id.cl_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val setting = screen.supportFragmentManager.fragments.filterIsInstance<ReminderSettingFragment>().single()
        val label = setting.requireView().findViewById<TextView>(R.id.et_reminder_label)
        assertEquals("Morning", label.text.toString())
        label.text = "Evening"
        setting.requireView().findViewById<View>(R.id.tv_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val saved = PlanDatabase.instance.planReminderDao.getByPlan("h4-edit").single()
        assertEquals(listOf("h4-e1", 7, "Evening", "07:15"), listOf(saved.id, saved.alarmId, saved.label, saved.time!!.substring(11, 16)))
        // Sundays only: one weekly alarm, request code 7 * 10 + 0 + 1.
        val alarms = shadowOf(screen.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertEquals(listOf(71), alarms.filter { shadowOf(it.operation).savedIntent.getStringExtra("action") == "h4-e1" }.map { shadowOf(it.operation).requestCode })
    }

    @Test
    fun aReminderDeletedFromTheListIsGone() {
        val (_, rows) = reminderList("h4-del", ReminderEntity("h4-d1").apply { time = "2026-12-16 07:15" })
        rows.getChildAt(0).findViewById<View>(R.id.tv_delete).performClick()
        assertTrue(PlanDatabase.instance.planReminderDao.getByPlan("h4-del").isEmpty())
    }
}
