package org.elvanor.plan

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.Utils
import app.dao.createPlan
import app.dao.isPlanInProgress
import app.dao.update
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.api.model.User
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.more.db.UserContext
import org.elvanor.arch.dao.entity.ReminderEntity
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.adapter.ContentStartedAdapter
import org.elvanor.plan.adapter.DayStartedAdapter
import org.elvanor.plan.adapter.ReminderAdapter
import org.elvanor.plan.receiver.AlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.ScreenAdaptInitProvider
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** A reading plan: started, today's reading ticked on the plan screen; a daily reminder set and fired. */
@RunWith(AppTestRunner::class)
class PlanReminderTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    // Utils keeps the first Application of the JVM; each Robolectric test starts a new one.
    @Before
    fun app() = Utils.init(RuntimeEnvironment.getApplication())

    private val alarms get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    private fun content(planId: String, id: String, day: Int) = PlanContentEntity().apply {
        this.id = id; this.planId = planId; title = "Reading $id"; dayNum = day; orderNum = 1; type = 1
    }

    /** Starts the stand-in's plan [planId] from its detail, signed in. */
    private fun startPlan(planId: String, title: String) {
        UserContext.saveUser(User(userId = "h11-$planId", status = 1))
        try {
            openNotStartedPlan(RuntimeEnvironment.getApplication(), planId, title).findViewById<View>(R.id.tv_start).performClick()
        } finally {
            UserContext.logout()
        }
    }

    @Test
    fun startedPlanScreenCountsTodaysReading() {
        val db = PlanDatabase.instance
        startPlan("plan06", "Learning to Pray") // two days, one reading each
        assertTrue(db.planContentDao.isPlanInProgress("plan06"))
        val screen = Robolectric.buildActivity(PlanDetailActivity::class.java, Intent(context, PlanDetailActivity::class.java)
            .putExtra("started", true).putExtra("planId", "plan06").putExtra("title", "Learning to Pray")).setup().get()
        val plan = screen.supportFragmentManager.fragments.single() as PlanDetailStartedFragment
        shadowOf(Looper.getMainLooper()).idle()
        // the screen shows today's reading in its list
        assertTrue(plan.requireView().isShown)
        assertEquals(1, plan.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_article).childCount)
        // The plan began today, so day 1 is today's; its reading is ticked as ContentStartedAdapter ticks it.
        assertEquals(0, (plan.dayAdapter as DayStartedAdapter).selectedPosition)
        (plan.contentAdapter as ContentStartedAdapter).onItemClick(View(context).apply { visibility = View.GONE }, db.planDao.getContentsByPlanId("plan06")[0])
        assertEquals(listOf(true, false), db.planDao.getContentsByPlanId("plan06").map { it.isCompleted })
        val progress = db.planContentDao.findById("plan06")!!
        assertEquals(Triple(1, 2, 1), Triple(progress.completedDays, progress.planDays, progress.status))
    }

    @Test
    fun dailyReminderNotifiesAndSetsTheNextDay() {
        val db = PlanDatabase.instance
        startPlan("plan02", "Walking in Hope")
        // A daily reminder (all seven days), set as ReminderSwitchListener sets it.
        val reminder = ReminderEntity("r1").apply { planId = "plan02"; label = "Read"; isRepeated = true; weekArray = "0|1|2|3|4|5|6"; isOn = true }
        db.planReminderDao.save(reminder)
        AppUtils.scheduleReminder(context, true, "r1", 3, "Read", AppUtils.parseWeekArray(reminder.weekArray), 8, 30) { reminder.alarmId = it }
        val alarm = alarms.scheduledAlarms.single()
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }
        assertEquals(8 to 30, at.get(Calendar.HOUR_OF_DAY) to at.get(Calendar.MINUTE))
        assertTrue(alarm.triggerAtMs > System.currentTimeMillis())
        val sent = shadowOf(alarm.operation)
        assertEquals(38, sent.requestCode)
        assertEquals(AlarmReceiver::class.java.name, sent.savedIntent.component!!.className)
        assertEquals(AlarmManager.INTERVAL_DAY, sent.savedIntent.getLongExtra("intervalMillis", 0))

        // The alarm fires: a notification opening the plan, and the next day's alarm.
        AlarmReceiver().onReceive(context, sent.savedIntent)
        val posted = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("plan02", shadowOf(posted.contentIntent).savedIntent.getStringExtra("planId"))
        val next = alarms.scheduledAlarms.single { it.allowWhileIdle }
        assertTrue(next.triggerAtMs - System.currentTimeMillis() in AlarmManager.INTERVAL_DAY - 60_000..AlarmManager.INTERVAL_DAY)
    }

    @Test
    fun reminderKindsPickTheirRequestCodesAndRepeats() {
        // Chosen week days: one weekly alarm each, on that day, code alarmId*10 + day + 1.
        AppUtils.scheduleReminder(context, true, "r2", 4, "Read", listOf(0, 3), 7, 0) {}
        val weekly = alarms.scheduledAlarms.associateBy { shadowOf(it.operation).requestCode }
        assertEquals(setOf(41, 44), weekly.keys)
        val wednesday = Calendar.getInstance().apply { timeInMillis = weekly.getValue(44).triggerAtMs }
        assertEquals(Calendar.WEDNESDAY, wednesday.get(Calendar.DAY_OF_WEEK))
        assertEquals(AlarmManager.INTERVAL_DAY * 7, shadowOf(weekly.getValue(41).operation).savedIntent.getLongExtra("intervalMillis", 0))
        // Not repeated: one alarm, code alarmId*10, no interval; a new reminder gets an alarm id.
        var given = 0
        AppUtils.scheduleReminder(context, false, "r3", 0, "Once", emptyList(), 7, 0) { given = it }
        assertTrue(given > 0)
        val once = shadowOf(alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.getStringExtra("action") == "r3" }.operation)
        assertEquals(given * 10, once.requestCode)
        assertEquals(0L, once.savedIntent.getLongExtra("intervalMillis", -1))
        // Switching a reminder off cancels all of its alarms.
        AppUtils.cancelReminder(context, ReminderEntity("r3").apply { alarmId = given })
        assertTrue(alarms.scheduledAlarms.none { shadowOf(it.operation).savedIntent.getStringExtra("action") == "r3" })
    }

    @Test
    fun savedReminderIsKeptOnlyForAPlanInProgress() {
        val db = PlanDatabase.instance
        db.planContentDao.createPlan("p8", "Psalms", "img.png", true, arrayListOf(listOf(content("p8", "c8", 1))))
        db.planContentDao.createPlan("p9", "Acts", "img.png", true, arrayListOf(listOf(content("p9", "c9", 1))))
        db.planContentDao.update(db.planContentDao.findById("p9")!!.apply { status = 2 })
        Robolectric.setupContentProvider(ScreenAdaptInitProvider::class.java, "org.elvanor.cag.screenadapt-init")
        val screen = Robolectric.buildActivity(PlanDetailActivity::class.java, Intent(context, PlanDetailActivity::class.java)
            .putExtra("started", true).putExtra("planId", "p8").putExtra("title", "Psalms")).setup().get()
        // A new reminder, every day, saved on the setting page as ReminderClickListener opens it.
        for (planId in listOf("p8", "p9")) {
            val setting = ReminderSettingFragment().apply { arguments = Bundle().apply { putString("planId", planId) } }
            setting.showFragment(screen.supportFragmentManager)
            shadowOf(Looper.getMainLooper()).idle()
            setting.requireView().findViewById<View>(R.id.tv_save).performClick()
        }
        assertEquals(1, db.planReminderDao.getByPlan("p8").size)
        assertEquals(0, db.planReminderDao.getByPlan("p9").size)
    }

    @Test
    fun reminderSwitchedOnInTheListStaysOn() {
        val db = PlanDatabase.instance
        db.planReminderDao.save(ReminderEntity("r4").apply { planId = "p4"; label = "Read"; time = "2026-12-16 08:30"; weekArray = "0"; isOn = false })
        val adapter = ReminderAdapter(db.planReminderDao.getByPlan("p4"))
        val holder = adapter.createViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        holder.itemView.findViewById<View>(R.id.sw_reminder).performClick()
        assertTrue(db.planReminderDao.getByPlan("p4").single().isOn)
    }
}
