/*
 * Receives reminder alarms, rearms the next one when the intent carries a repeat interval, and
 * posts a plan reminder notification when the linked plan is still active. onReceive copies the
 * label, id, plan key and language from the intent into fields, then resolves the plan through
 * PlanDatabase. A plan with status 1 gets a notification that opens MainActivity, while any other
 * outcome of a found reminder deletes its reminder rows. The notification's image URL comes from
 * PlanHomeFragment's cached model when that has one, or else from the latest stored planHomeV2
 * response.
 */
package org.elvanor.plan.receiver

import app.dao.getById
import android.app.AlarmManager
import com.blankj.utilcode.util.GsonUtils
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.PowerManager
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.LogUtils
import app.activity.NotificationBuilder
import org.elvanor.arch.R
import org.elvanor.arch.api.model.PlanHomeModel
import org.elvanor.arch.api.util.SourceInfo
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.ContextWrapperBase
import org.elvanor.cag.app.MainActivity
import org.elvanor.plan.PlanHomeFragment
import org.json.JSONObject

class AlarmReceiver : BroadcastReceiver() {
    /**
     * Filled from the intent on each receive; id defaults to 1000 and serves as both the pending
     * intent request code and the notification id.
     */
    var id: Int = 0
    var title: String? = null
    var planId: String? = null
    var lang: String? = ""
    override fun onReceive(context: Context, intent: Intent) {
        title = intent.getStringExtra("label")
        id = intent.getIntExtra("id", 1000)
        // The plan key travels in the extra named action and is used both to look up the reminder
        // and to remove it after notifying.
        planId = intent.getStringExtra("action")
        lang = intent.getStringExtra("lang")
        // 处理重复提醒
        val intervalMillis = intent.getLongExtra("intervalMillis", 0)
        // Rescheduling runs before the plan lookup and outside the try block, so a repeating alarm
        // is rearmed even when the plan is inactive or the lookup fails.
        if (intervalMillis != 0L) {
            // Example: an interval of 86400000 ms received at time T arms the next alarm at T plus
            // one day, measured from delivery rather than from the planned time.
            val triggerAtMillis = System.currentTimeMillis() + intervalMillis
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The received intent itself is reused, so the next alarm carries the same extras,
            // including intervalMillis, and the chain continues. Its request code falls back to
            // DEFAULT_ID (0), while the id field falls back to 1000, so the two differ when the
            // extra is missing.
            val nextInstancePendingIntent = PendingIntent.getBroadcast(
                context,
                intent.getIntExtra("id", DEFAULT_ID),
                intent,
                AppUtils.flagsFor(PendingIntent.FLAG_CANCEL_CURRENT)
            )
            AndroidScheduler(alarmManager, triggerAtMillis, nextInstancePendingIntent, intervalMillis)
                .schedule()
        }
        LogUtils.d("收到闹钟")
        try {
            val db = PlanDatabase.instance
            val reminderKey = planId ?: ""
            // A null plan key is looked up as an empty string, and an empty or null result skips
            // everything below.
            val reminderPlanId = db.planReminderDao.getReminderPlanId(reminderKey)
            if (!TextUtils.isEmpty(reminderPlanId)) {
                val reminderPlanEntity = db.planContentDao.getById(reminderPlanId)
                // Only status 1 leads to a notification. A missing plan entity or any other status
                // goes to the else branch, which deletes the reminder rows.
                if (reminderPlanEntity?.status == 1){
                    val notificationIntent= Intent(context, MainActivity::class.java)
                    notificationIntent.putExtra("type", "planReminder")
                    val planEntity = db.planContentDao.getById(reminderPlanId)
                    notificationIntent.putExtra("planId", reminderPlanId);
                    notificationIntent.putExtra("title", planEntity?.title);
                    notificationIntent.putExtra("image", planEntity?.imageName);
                    notificationIntent.putExtra("lang", lang)
                    // The cached model is preferred; the stored response is parsed only when the
                    // cache is null or its imageUrl is blank.
                    if (PlanHomeFragment.cachedModel != null && !PlanHomeFragment.cachedModel!!.imageUrl.isNullOrBlank()){
                        notificationIntent.putExtra("imageUrl", PlanHomeFragment.cachedModel!!.imageUrl);
                    }else{
                        try {
                            val model = PlanHomeModel::class.java
                            // The stored JSON holds the model as a string under result. Any parse
                            // failure leaves imageUrl unset, and the notification is still posted.
                            val json: String = SourceInfo("planHomeV2").readLatest()
                            val jsonObject = JSONObject(json)
                            val result = jsonObject.optString("result")
                            val planHomeModel: PlanHomeModel = GsonUtils.fromJson(result, model)
                            notificationIntent.putExtra("imageUrl", planHomeModel.imageUrl);
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                    //Android 8.0及以上系统需要先创建 NotificationChannel
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On Android 8.0 and later the channel is created only when
                        // NotificationChannels.find returns none, and prepare is called first.
                        val notificationManager = SystemServices.notificationManager(context)
                        if (notificationManager != null) {
                            val channel = NotificationChannels.find(notificationManager)
                            if (channel == null) {
                                NotificationChannels.prepare()
                                notificationManager.createNotificationChannel(NotificationChannels.createChannel())
                            }
                        }
                    }
                    // The request code equals the notification id, so a later alarm with the same
                    // id updates this pending intent's extras instead of adding another one.
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        id,
                        notificationIntent,
                        AppUtils.flagsFor(PendingIntent.FLAG_UPDATE_CURRENT)
                    )
                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val builder = NotificationBuilder(context, "reminder_channel_id")
                    builder.setSmallIcon(R.drawable.ic_fcm_notification)
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher))

                    // The title is produced before attachLocale runs, while the sub text below is
                    // read from resources after it.
                    builder.setContentTitle(d0_2.L(context, title ?: ""))
                    ContextWrapperBase.attachLocale(context)
                    builder.setSubText(context.getString(R.string.app_name))
                    builder.setFlag(Notification.FLAG_AUTO_CANCEL, true)
                    builder.setDefaults(Notification.DEFAULT_ALL)
                    builder.setContentIntent(pendingIntent)
                    val notification = builder.build()
                    // getIdentifier returns 0 when the package has no right_icon id, and the
                    // hiding is then skipped; a null contentView also skips it.
                    val remoteView =
                        context.getResources().getIdentifier("right_icon", "id", "org.elvanor.plan")
                    if (remoteView != 0) {
                        val rv: RemoteViews? = notification.contentView
                        if (rv != null) {
                            rv.setViewVisibility(remoteView, View.INVISIBLE)
                        }
                    }
                    // Posting with the same id replaces an earlier notification that used that id.
                    notificationManager.notify(id, notification)
                    val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                    // The wake lock is taken only when the screen is off.
                    if (!pm.isScreenOn) {
                        val screenLock = pm.newWakeLock(
                            PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                            "cag:bright"
                        )
                        screenLock.acquire(5000)
                        screenLock.release()
                    }
                    val planReminderDao = PlanDatabase.instance.planReminderDao
                    // After notifying, reminder rows are removed by the plan key from the intent,
                    // whereas the inactive branch deletes them by the resolved plan id.
                    planReminderDao.removeByPlanId(planId!!)
                }else{
                    db.planReminderDao.deleteByPlanId(reminderPlanId)
                }
            }
        } catch (e: Exception) {
            // Any failure in the lookup or notification path is printed and swallowed, so
            // onReceive returns normally.
            e.printStackTrace()
        }
    }
    companion object{
        /**
         * Request code used for rescheduling when the intent has no id extra.
         */
        const val DEFAULT_ID = 0

    }
}
