package app.dao

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.Utils
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.dao.entity.ReminderEntity
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserContext
import org.elvanor.plan.receiver.AlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The plan rules the plan screens and the reminder receiver rest on. */
@RunWith(AppTestRunner::class)
class PlanOpsTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    // Utils keeps the first Application of the JVM; each Robolectric test starts a new one.
    @Before
    fun app() = Utils.init(RuntimeEnvironment.getApplication())

    private val db get() = PlanDatabase.instance
    private val alarms get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun startPlan(planId: String) = db.planContentDao.createPlan(planId, "Psalms", "i.png", false,
        arrayListOf(listOf(PlanContentEntity().apply { id = "$planId-c"; this.planId = planId; dayNum = 1; orderNum = 1 })))

    private fun reminder(id: String, planId: String) = ReminderEntity(id).apply {
        this.planId = planId; label = "Read"; isOn = true; alarmId = 5
        userId = AppUtils.getUserId() // the reminders of whoever is signed in (an earlier test may sign in)
    }.also { db.planReminderDao.save(it) }

    @Test
    fun inProgressOnlyForStartedPlansAndDeleteUndoesTheStart() {
        assertFalse(db.planContentDao.isPlanInProgress("none"))
        db.planContentDao.insert(PlanEntity("done", "Done", "i.png", 1).apply { status = 2 })
        assertFalse(db.planContentDao.isPlanInProgress("done"))

        startPlan("p2")
        reminder("r2", "p2")
        AppUtils.scheduleReminder(context, false, "r2", 5, "Read", emptyList(), 9, 0) {}
        db.planContentDao.deletePlan("p2")
        // Marked deleted (status 3) and waiting for upload; contents gone, reminders off, alarms cancelled.
        val plan = db.planContentDao.findById("p2")!!
        assertEquals(3, plan.status)
        assertTrue(plan.isSync)
        assertFalse(db.planContentDao.isPlanInProgress("p2"))
        assertTrue(db.planDao.getContentsByPlanId("p2").isEmpty())
        assertFalse(db.planReminderDao.getByPlan("p2").single().isOn)
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun updatePlanCollectsOrDropsAndKeepsDeletedPlansUnsynced() {
        // A plan not stored yet is added, to be uploaded; logged out, uncollecting drops its contents.
        UserContext.logout() // an earlier test may have signed in
        startPlan("p3")
        db.planContentDao.deleteById("p3")
        db.planContentDao.updatePlan("p3", "Psalms", "i.png", 1, false)
        val added = db.planContentDao.findById("p3")!!
        assertEquals(1, added.planDays)
        assertTrue(added.isSync)
        assertTrue(db.planDao.getContentsByPlanId("p3").isEmpty())
        // A plan marked for deletion: only collected changes, sync stays off.
        db.planContentDao.insert(PlanEntity("p4", "Acts", "i.png", 3).apply { isNeedDelete = true; isSync = false })
        db.planContentDao.updatePlan("p4", "Other", "x.png", 9, true)
        val kept = db.planContentDao.findById("p4")!!
        assertTrue(kept.isCollected)
        assertFalse(kept.isSync)
        assertEquals("Acts" to 3, kept.title to kept.planDays)
    }

    @Test
    fun alarmForAPlanNoLongerInProgressDropsItsRemindersSilently() {
        db.planContentDao.insert(PlanEntity("p5", "Done", "i.png", 1).apply { status = 2 })
        reminder("r5", "p5")
        val once = Intent(context, AlarmReceiver::class.java).putExtra("id", 50).putExtra("action", "r5")
        AlarmReceiver().onReceive(context, once)
        assertTrue(notifications.allNotifications.isEmpty())
        assertTrue(db.planReminderDao.getByPlan("p5").isEmpty())
        // A one-shot alarm (no interval) sets no next alarm; an unknown reminder shows nothing.
        assertTrue(alarms.scheduledAlarms.isEmpty())
        AlarmReceiver().onReceive(context, Intent(context, AlarmReceiver::class.java).putExtra("action", "nobody"))
        assertTrue(notifications.allNotifications.isEmpty())
        assertNull(db.planReminderDao.getReminderPlanId("nobody"))
    }
}
