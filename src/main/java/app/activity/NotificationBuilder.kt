package app.activity

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * The notification builder of the player, chat and plan reminders: AndroidX's builder with its
 * settings readable and writable as properties. [notification] takes the small icon and the
 * delete intent, which [build] applies.
 */
open class NotificationBuilder(context: Context, channelId: String) :
    NotificationCompat.Builder(context, channelId) {

    @get:JvmName("pendingNotification")
    val notification = Notification()

    private var flags = 0

    @set:JvmName("assignContentTitle")
    var contentTitle: CharSequence? = null
        set(value) {
            field = value
            setContentTitle(value)
        }

    var title: CharSequence?
        get() = contentTitle
        set(value) {
            contentTitle = value
        }

    @set:JvmName("assignContentText")
    var contentText: CharSequence? = null
        set(value) {
            field = value
            setContentText(value)
        }

    var text: CharSequence?
        get() = contentText
        set(value) {
            contentText = value
        }

    @get:JvmName("colorValue")
    @set:JvmName("assignColor")
    var color: Int = NotificationCompat.COLOR_DEFAULT
        set(value) {
            field = value
            setColor(value)
        }

    @set:JvmName("assignContentIntent")
    var contentIntent: PendingIntent? = null
        set(value) {
            field = value
            super.setContentIntent(value)
        }

    @set:JvmName("assignOngoing")
    var isOngoing: Boolean = false
        set(value) {
            field = value
            setOngoing(value)
        }

    @set:JvmName("assignVisibility")
    var visibility: Int = NotificationCompat.VISIBILITY_PRIVATE
        set(value) {
            field = value
            setVisibility(value)
        }

    @set:JvmName("assignCategory")
    var category: String? = null
        set(value) {
            field = value
            setCategory(value)
        }

    val actions: ArrayList<NotificationCompat.Action>
        get() = mActions

    fun setIcon(icon: Int): NotificationBuilder {
        notification.icon = icon
        setSmallIcon(icon)
        return this
    }

    override fun setContentIntent(intent: PendingIntent?): NotificationBuilder {
        contentIntent = intent
        return this
    }

    override fun setDeleteIntent(intent: PendingIntent?): NotificationBuilder {
        notification.deleteIntent = intent
        super.setDeleteIntent(intent)
        return this
    }

    /** Sets or clears [mask] in the flags of the built notification. */
    fun setFlag(mask: Int, value: Boolean) {
        flags = if (value) flags or mask else flags and mask.inv()
        when (mask) {
            Notification.FLAG_AUTO_CANCEL -> setAutoCancel(value)
            Notification.FLAG_ONGOING_EVENT -> setOngoing(value)
            Notification.FLAG_ONLY_ALERT_ONCE -> setOnlyAlertOnce(value)
        }
    }

    override fun build(): Notification {
        if (notification.icon != 0) setSmallIcon(notification.icon)
        if (notification.deleteIntent != null) super.setDeleteIntent(notification.deleteIntent)
        val built = super.build()
        built.flags = built.flags or flags
        return built
    }

    companion object {
        private const val MAX_CHARSEQUENCE_LENGTH = 5 * 1024

        /** The text cut to the length a notification keeps. */
        fun limitCharSequenceLength(cs: CharSequence?): CharSequence? =
            if (cs != null && cs.length > MAX_CHARSEQUENCE_LENGTH) cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH) else cs

        @JvmStatic
        fun trim(cs: CharSequence?): CharSequence? = limitCharSequenceLength(cs)
    }
}
