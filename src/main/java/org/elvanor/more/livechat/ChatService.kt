/*
 * Keeps a background chat session alive and turns incoming messages into notifications while the
 * chat screen is not on top. Each start command discards any previous ChatWebView and session,
 * builds new ones, loads the page and inserts the view at the bottom of the current activity's
 * decor view. The session callback shares the notification id counter and the last accepted
 * message and time across events, and it uses ChatConfig for the notification ids and the message
 * count. onDestroy repeats the teardown and removes ChatWebView children from the current
 * activity's decor view.
 */
package org.elvanor.more.livechat

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator
import channels.NotificationChannelHelper
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ActivityUtils
import java.util.Locale
import java.util.Random
import app.activity.NotificationBuilder
import org.lorsavan.livechat.ChatConfig
import org.lorsavan.livechat.ChatWebView
import org.lorsavan.livechat.WebChatSession
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserContext
import services.SystemServiceHelper

/**
 * Runs a chat session in a ChatWebView placed behind the current activity's content. It posts a
 * notification per incoming message unless ActivityUtils.getTopActivity() is a ChatActivity.
 */
class ChatService : Service() {
    private var chatWebView: ChatWebView? = null
    private var chatSession: WebChatSession? = null
    /**
     * Starts at a random value from 0 to 59999 and rises by one after each notification; it is
     * also the request code of both PendingIntents, so each notification gets its own intents.
     */
    private var notificationId = Random().nextInt(60000)
    /**
     * With lastMessageTime, this holds the last message that produced a notification, for the 3000
     * ms duplicate check.
     */
    private var lastMessage: String = ""
    private var lastMessageTime: Long = 0
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        chatWebView?.webView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        chatWebView?.webView?.clearHistory()
        chatWebView?.webView?.destroy()
        chatWebView?.removeAllViews()
        // Only the decor view of the activity that is current at destroy time is searched.
        val activity = AppUtils.getCurrentActivity()
        val window = activity?.window
        val decorView = window?.decorView
        if (decorView != null) {
            val rootView = decorView as ViewGroup
            // Removing through the ViewGroup iterator avoids skipping children as indices shift.
            val it: MutableIterator<View> = rootView.iterator()
            while (it.hasNext()) {
                val v = it.next()
                if (v is ChatWebView) {
                    it.remove()
                }
            }
        }
        chatWebView = null
        if (chatSession != null) {
            chatSession!!.timer?.cancel()
            chatSession!!.callback = null
        }
        chatSession = null
        super.onDestroy()
    }

    /**
     * Every start replaces the running view and session, so repeated starts never leave two
     * sessions with live callbacks.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        chatWebView?.webView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        chatWebView?.webView?.clearHistory()
        chatWebView?.webView?.destroy()
        chatWebView?.removeAllViews()
        chatSession?.timer?.cancel()
        chatSession?.callback = null
        chatWebView = ChatWebView(this)
        val webView = chatWebView!!.webView
        chatSession = WebChatSession(
            webView,
            AppUtils.getChatUrl(),
            UserContext.clientId
        ).also {
            // The second argument carries the message text despite its name.
            it.callback = { eventName: String?, imageUrl: String? ->
                when (eventName) {
                    "chat-message" -> if (ActivityUtils.getTopActivity() !is ChatActivity) {
                        if (!imageUrl.isNullOrEmpty()) {
                            // Different text always passes; the same text at t=1000 and t=3500 is
                            // dropped (2500 ms), but at t=4100 it passes (3100 ms), since the time
                            // is measured from the last accepted message.
                            if (lastMessage != imageUrl || System.currentTimeMillis() - lastMessageTime > 3000) {
                                lastMessage = imageUrl
                                lastMessageTime = System.currentTimeMillis()
                                // A notification is posted only while notifyIdsPref holds fewer
                                // than 3 ids; each posted notification appends one id below.
                                if (ChatConfig.notifyIdsPref.size < 3) {
                                    // The session's client has already decoded the text.
                                    val msg = imageUrl
                                    val activity = AppUtils.getCurrentActivity()
                                    // With no current activity there is no back stack to build, so
                                    // no notification is posted, though msgNum still counts the
                                    // message.
                                    if (activity != null) {
                                        // getActivities starts every intent in order, so a tap
                                        // opens ChatActivity on top of the activity that was
                                        // current when the message arrived.
                                        val intents = arrayOf<Intent>(
                                            Intent(this@ChatService, activity.javaClass),
                                            Intent(this@ChatService, ChatActivity::class.java)
                                        )
                                        run {
                                            // Notification channels exist only from Android O, and
                                            // the chat channel is created only when getChatChannel
                                            // finds none.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                val notificationManager =
                                                    SystemServiceHelper.getNotificationManager(this@ChatService) as NotificationManager?
                                                if (notificationManager != null && NotificationChannelHelper.getChatChannel(
                                                        notificationManager
                                                    ) == null
                                                ) {
                                                    NotificationChannelHelper.prepareChatChannel()
                                                    notificationManager.createNotificationChannel(
                                                        NotificationChannelHelper.createChatChannel()
                                                    )
                                                }
                                            }
                                        }
                                        val pendingIntent = PendingIntent.getActivities(
                                            this@ChatService, notificationId, intents,
                                            AppUtils.getPendingIntentFlags(PendingIntent.FLAG_ONE_SHOT)
                                        )
                                        val manager =
                                            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                                        val builder = NotificationBuilder(
                                            this@ChatService,
                                            "livechat_channel_id"
                                        )
                                        builder.notification.icon = R.drawable.ic_fcm_notification
                                        builder.contentText =
                                            NotificationBuilder.limitCharSequenceLength(d0_2.L(Utils.getApp(), msg))
                                        val wrapper = Utils.getApp()
                                        // Apply the preferred app locale before reading the title string
                                        val locale = AppUtils.getPrefLocale()
                                        Log.d("ConfigurationWrapper", "wrap: prefLocale $locale")
                                        Locale.setDefault(locale)
                                        val res = resources
                                        val configuration = Configuration(res.configuration)
                                        configuration.setLocale(locale)
                                        res.updateConfiguration(configuration, res.displayMetrics)
                                        builder.contentTitle = NotificationBuilder.limitCharSequenceLength(
                                            d0_2.L(
                                                wrapper,
                                                getString(R.string.drawer_live_chat)
                                            )
                                        )
                                        builder.setDefaults(-1)
                                        builder.color = -0xe99a3f
                                        // Auto-cancel removes the notification when it is tapped.
                                        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true)
                                        builder.contentIntent = pendingIntent
                                        // The delete broadcast is limited to this package by
                                        // setPackage and carries the id under "id".
                                        builder.notification.deleteIntent =
                                            PendingIntent.getBroadcast(
                                                this@ChatService, notificationId, Intent(
                                                    "org.lorsavan.livechat.chat_delete"
                                                ).putExtra("id", notificationId)
                                                    .setPackage(packageName),
                                                AppUtils.getPendingIntentFlags(0)
                                            )
                                        val notification = builder.build()
                                        // The id is saved as a string before notify, and the
                                        // 3-entry limit above is checked against this list.
                                        ChatConfig.notifyIdsPref =
                                            ChatConfig.notifyIdsPref + notificationId.toString()
                                        run {
                                            // Post-increment posts under the current id and moves
                                            // the counter on for the next message.
                                            manager.notify(
                                                notificationId++,
                                                notification
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // msgNum counts every non-empty message that arrives while ChatActivity is
                        // not on top, including those dropped as duplicates or over the limit.
                        if (!imageUrl.isNullOrEmpty()) {
                            ChatConfig.msgNum = ChatConfig.msgNum + 1
                        }
                    }
                }
            }
        }
        chatSession!!.load()
        // If there is no current activity, the non-null assertion throws, the exception is
        // printed, and the loaded session runs without an attached view.
        try {
            val activity = AppUtils.getCurrentActivity()
            val window = activity!!.window
            val decorView = window.decorView
            val rootView = decorView as ViewGroup
            val it: MutableIterator<View> = rootView.iterator()
            while (it.hasNext()) {
                val v = it.next()
                if (v is ChatWebView) {
                    it.remove()
                }
            }
            // Index 0 puts the chat view behind every other child of the decor view, sized to
            // match the parent in both directions.
            rootView.addView(chatWebView, 0, ViewGroup.LayoutParams(-1, -1))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
    }
}
