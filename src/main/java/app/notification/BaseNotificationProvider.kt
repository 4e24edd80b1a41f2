package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.service.MusicService

/**
 * The music service's "now playing" notification. Subclasses build it; this posts it, keeping the
 * service in the foreground while it plays, and takes it away when playback stops.
 */
abstract class BaseNotificationProvider {
    lateinit var service: MusicService
    lateinit var notificationManager: NotificationManager

    /** Set by [stop], so that a notification still being built is not posted afterwards. */
    @Volatile
    var isSuspended = false

    private var inForeground = false

    open fun updateNotification() {
        refreshNotification()
    }

    open fun refreshNotification() {}

    @Synchronized
    fun update() {
        updateNotification()
    }

    /** Posts again after the service is (re)started; a task swiped away while paused lets go of it. */
    fun refresh(taskRemoved: Boolean) {
        if (isSuspended) return
        if (taskRemoved && !service.isPlaying) {
            service.stopForeground(false)
            inForeground = false
        } else {
            update()
        }
    }

    @Synchronized
    fun stop() {
        isSuspended = true
        service.stopForeground(true)
        inForeground = false
        notificationManager.cancel(NOTIFICATION_ID)
    }

    /** While playing the service runs in the foreground; paused, the notification can be dismissed. */
    fun postNotification(notification: Notification) {
        if (service.isPlaying) {
            service.startForeground(NOTIFICATION_ID, notification)
            inForeground = true
        } else {
            if (inForeground) {
                service.stopForeground(false)
                inForeground = false
            }
            notificationManager.notify(NOTIFICATION_ID, notification)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel() {
        if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                service.getString(org.elvanor.arch.R.string.app_name),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.enableLights(false)
            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {
        const val NOTIFICATION_ID = 1
        const val CHANNEL_ID = "playing_notification"
    }
}
