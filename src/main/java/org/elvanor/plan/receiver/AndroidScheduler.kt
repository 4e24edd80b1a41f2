package org.elvanor.plan.receiver

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import services.SystemServiceHelper

/**
 * Sets the next alarm of a repeating reminder at [triggerAtMillis], exact and allowed while the
 * device idles where the system has that. The broadcast carries [intervalMillis] on itself, so
 * each alarm sets the one after it.
 */
class AndroidScheduler(
    private val alarmManager: AlarmManager,
    private val triggerAtMillis: Long,
    private val operation: PendingIntent,
    val intervalMillis: Long
) {
    fun schedule() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation)
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation)
        }
    }
}

object SystemServices {
    @JvmStatic
    fun notificationManager(context: Context): NotificationManager? =
        SystemServiceHelper.getNotificationManager(context) as NotificationManager?
}
