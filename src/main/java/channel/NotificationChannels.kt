package channel

import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.Utils
import org.elvanor.more.R

/** The channel that push messages are posted on, from API 26; its id is the one their builder names. */
@RequiresApi(26)
object NotificationChannels {
    const val ID = "fcm_channel_id"
    private var channel: NotificationChannel? = null

    fun getChannel(manager: NotificationManager): NotificationChannel? = manager.getNotificationChannel(ID)

    /** Builds the channel, named by the fcm_channel_id string, that [createChannel] hands out. */
    fun prepareChannel() {
        channel = NotificationChannel(ID, Utils.getApp().getString(R.string.fcm_channel_id), NotificationManager.IMPORTANCE_HIGH)
    }

    fun createChannel(): NotificationChannel {
        if (channel == null) prepareChannel()
        return channel!!
    }
}
