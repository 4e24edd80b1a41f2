package channels

import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.annotation.RequiresApi

/** The live chat's notification channel, from API 26; its id is the one the chat's builder names. */
@RequiresApi(26)
object NotificationChannelHelper {
    const val CHAT_ID = "livechat_channel_id"
    private var channel: NotificationChannel? = null

    fun getChatChannel(manager: NotificationManager): NotificationChannel? = manager.getNotificationChannel(CHAT_ID)

    /** Builds the channel that [createChatChannel] hands out. */
    fun prepareChatChannel() {
        channel = NotificationChannel(CHAT_ID, "Live chat", NotificationManager.IMPORTANCE_HIGH)
    }

    fun createChatChannel(): NotificationChannel {
        if (channel == null) prepareChatChannel()
        return channel!!
    }
}
