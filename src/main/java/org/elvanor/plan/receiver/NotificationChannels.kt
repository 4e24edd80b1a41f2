package org.elvanor.plan.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.Utils
import org.elvanor.arch.R

/**
 * The channel of the plan reminders (Android 8.0 and later), "reminder_channel_id".
 */
object NotificationChannels {
    private const val CHANNEL_ID = "reminder_channel_id"
    private var name: String = ""
    private var description: String = ""

    @RequiresApi(Build.VERSION_CODES.O)
    fun find(manager: NotificationManager): NotificationChannel? = manager.getNotificationChannel(CHANNEL_ID)

    /** Reads the channel's name and description in the app's current language. */
    fun prepare() {
        val res = Utils.getApp().resources
        name = res.getString(R.string.notification_channel)
        description = res.getString(R.string.notification_channel_description)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(): NotificationChannel =
        NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH).also {
            it.description = description
        }
}
