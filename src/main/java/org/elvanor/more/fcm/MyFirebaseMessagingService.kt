/*
 * Turns incoming Firebase Cloud Messaging messages into notifications that open an activity when
 * tapped, and reacts to new registration tokens. onMessageReceived copies a fixed set of non-empty
 * data fields into the shared payload map and makes sure a notification channel exists on Android
 * O and later. It then builds an Intent for SplashActivity or MainActivity whose extras depend on
 * the "type" field. That Intent is wrapped in a PendingIntent with notificationId as its request
 * code, and the same id is used to post the notification before it is incremented. A message ends
 * without posting anything when it has no notification block or no known type, or when TaskHolder
 * finds no AppService.
 */
package org.elvanor.more.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import channel.NotificationChannels
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ActivityUtils
import com.facebook.internal.v0_2
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Random
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils
import org.elvanor.cag.app.MainActivity
import org.elvanor.cag.app.SplashActivity
import services.AppService
import app.tasks.TaskHolder

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Rebuilt for every message; it only ever holds non-empty values for the keys listed in
     * onMessageReceived.
     */
    val payload = HashMap<String, String?>()
    /**
     * Starts at a random value from 0 to 59999 for each service object and grows by one per posted
     * notification, e.g. 4211 then 4212, so each notification and its PendingIntent get their own
     * id.
     */
    var notificationId = Random().nextInt(60000)

    override fun onNewToken(token: String) {
        // The token is marked unsynced before any network check, so when offline the flag stays
        // false and registerToken is not called here.
        FcmPrefs.instance.setTokenSynced(false)
        if (NetworkUtils.isConnected()) {
            registerToken()
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Cleared first so that fields from an earlier message do not carry into this one.
        payload.clear()

        val keys = arrayOf(
            "lang", "bookId", "chapterId",
            "hymnId", "album", "videoId",
            "planId", "image", "imageUrl",
            "type", "newsType", "albumId",
            "id", "mode", "share",
            "title", "message", "playlistId",
            "vimeoToken", "messageId", "messageType",
            "platform", "html", "css", "notificationId", "userId"
        )

        if (message.data.isNotEmpty()) {
            for (key in keys) {
                val `val` = message.data[key]
                // Missing and empty values are both skipped: data {"type":"book","id":""} leaves
                // only "type" in payload.
                if (!TextUtils.isEmpty(`val`)) {
                    payload[key] = `val`
                }
            }
        }

        // Data-only messages stop here, after payload was filled but with no notification shown.
        if (message.notification == null) return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager: NotificationManager = Utils.getApp().getSystemService(NotificationManager::class.java)
            // The channel is prepared and created only when the lookup finds none, so repeated
            // messages do not recreate it.
            if (NotificationChannels.getChannel(manager) == null) {
                NotificationChannels.prepareChannel()
                manager.createNotificationChannel(NotificationChannels.createChannel())
            }
        }

        // Stays null when "type" is missing or matches none of the branches below, and then the
        // method ends before posting.
        var pendingIntent: PendingIntent? = null

        when (val type = payload["type"]) {
            null -> null
            else -> {
                var intent: Intent? = null

                // Which activity opens depends on ActivityUtils.getTopActivity(): SplashActivity when it is null,
                // MainActivity otherwise. Both also require a live AppService instance.
                if (ActivityUtils.getTopActivity() == null) {
                    if (TaskHolder.lookupInstance(AppService::class.java) != null)
                        intent = Intent(this, SplashActivity::class.java)
                } else {
                    if (TaskHolder.lookupInstance(AppService::class.java) != null)
                        intent = Intent(this, MainActivity::class.java)
                }

                // Returning here drops the whole notification, not only its tap action.
                if (intent == null) return
                // These three extras go on every intent, even when their payload values are null.
                intent.putExtra("type", type)
                intent.putExtra("lang", payload["lang"])
                intent.putExtra("notificationId", payload["notificationId"])

                // Because payload never holds empty strings, these isEmpty checks act as presence
                // checks.
                if (!TextUtils.isEmpty(payload["id"])) {
                    intent.putExtra("id", payload["id"])
                }
                if (!TextUtils.isEmpty(payload["mode"])) {
                    intent.putExtra("mode", payload["mode"])
                }
                if (!TextUtils.isEmpty(payload["share"])) {
                    intent.putExtra("share", payload["share"])
                }

                // PendingIntent.getActivity starts the activity outside any existing activity,
                // which requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // Each branch passes notificationId as the request code; since PendingIntents
                // differ by request code, an earlier notification keeps its own extras when a
                // later one is posted.
                when (type) {
                    "sermon" -> {
                        intent.putExtra("albumId", payload["albumId"])
                        pendingIntent = PendingIntent.getActivity(
                            this, notificationId, intent,
                            AppUtils.pendingIntentFlags(0x40000000)
                        )
                    }

                    "video" -> {
                        intent.putExtra("videoId", payload["videoId"])
                        // Playlist, platform and token are optional and are only added when the
                        // message carries them.
                        if (!TextUtils.isEmpty(payload["playlistId"])) {
                            intent.putExtra("playlistId", payload["playlistId"])
                        }
                        if (!TextUtils.isEmpty(payload["platform"])) {
                            intent.putExtra("platform", payload["platform"])
                        }
                        if (!TextUtils.isEmpty(payload["vimeoToken"])) {
                            intent.putExtra("vimeoToken", payload["vimeoToken"])
                        }
                        pendingIntent = PendingIntent.getActivity(
                            this, notificationId, intent,
                            AppUtils.pendingIntentFlags(0x40000000)
                        )
                    }

                    "hymnAll" -> {
                        val hymnId = payload["hymnId"]
                        val hymnAlbum = payload["album"]
                        // Hymn extras are added even when null, unlike the optional video ones.
                        intent.putExtra("hymnId", hymnId)
                        intent.putExtra("album", hymnAlbum)
                        pendingIntent = PendingIntent.getActivity(
                            this, notificationId, intent,
                            AppUtils.pendingIntentFlags(0x40000000)
                        )
                    }

                    "article" -> {
                        val bookId = payload["bookId"]
                        val chapterId = payload["chapterId"]

                        // When either id is missing, the article opens from inline html, title and
                        // css; e.g. bookId "3" without a chapterId takes this branch.
                        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
                            val html = payload["html"]
                            intent.putExtra("html", html)
                            intent.putExtra("title", payload["title"])
                            intent.putExtra("css", payload["css"])
                            pendingIntent = PendingIntent.getActivity(
                                this, notificationId, intent,
                                AppUtils.pendingIntentFlags(0x40000000)
                            )
                        } else {
                            intent.putExtra("bookId", payload["bookId"])
                            intent.putExtra("chapterId", payload["chapterId"])
                            pendingIntent = PendingIntent.getActivity(
                                this, notificationId, intent,
                                AppUtils.pendingIntentFlags(0x40000000)
                            )
                        }
                    }

                    "planNew" -> {
                        intent.putExtra("planId", payload["planId"])
                        intent.putExtra("title", payload["title"])
                        intent.putExtra("image", payload["image"])
                        intent.putExtra("imageUrl", payload["imageUrl"])
                        pendingIntent = PendingIntent.getActivity(
                            this, notificationId, intent,
                            AppUtils.pendingIntentFlags(0x40000000)
                        )
                    }

                    "book" -> {
                        intent.putExtra("bookId", payload["bookId"])
                        intent.putExtra("chapterId", payload["chapterId"])
                        pendingIntent = PendingIntent.getActivity(
                            this, notificationId, intent,
                            AppUtils.pendingIntentFlags(0x40000000)
                        )
                    }

                    "news" -> {
                        intent.putExtra("newsType", payload["newsType"])
                        intent.putExtra("id", payload["id"])
                        // Video-only extras are added only when newsType is exactly "video".
                        if ("video" == payload["newsType"]) {
                            intent.putExtra("videoId", payload["videoId"])
                            if (!TextUtils.isEmpty(payload["platform"])) {
                                intent.putExtra("platform", payload["platform"])
                            }
                            if (!TextUtils.isEmpty(payload["vimeoToken"])) {
                                intent.putExtra("vimeoToken", payload["vimeoToken"])
                            }
                        }
                        pendingIntent = PendingIntent.getActivity(
                            this, notificationId, intent,
                            AppUtils.pendingIntentFlags(0x40000000)
                        )
                    }

                    "notification" -> {
                        intent.putExtra("messageId", payload["messageId"])
                        intent.putExtra("messageType", payload["messageType"])
                        intent.putExtra("title", payload["title"])
                        intent.putExtra("message", payload["message"])
                        intent.putExtra("userId", payload["userId"])
                        pendingIntent = PendingIntent.getActivity(
                            this, notificationId, intent,
                            AppUtils.pendingIntentFlags(0x40000000)
                        )
                    }

                    "chat" -> {
                        // Chat carries only the common extras added above.
                        pendingIntent = PendingIntent.getActivity(
                            this, notificationId, intent,
                            AppUtils.pendingIntentFlags(0x40000000)
                        )
                    }
                }
            }
        }

        if (pendingIntent == null) return

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(Utils.getApp(), "fcm_channel_id")
        builder.setSmallIcon(R.drawable.ic_fcm_notification)
        // The notification was checked for null at the top, so the empty-string fallbacks apply
        // only when fields a and b are null.
        builder.setContentTitle(d0_2.L(Utils.getApp(), message.notification?.a ?: ""))
        builder.setContentText(d0_2.L(Utils.getApp(), message.notification?.b ?: ""))
        builder.setColor(-0xdb7c0e)
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)

        // The default notification sound is set only when field c of the notification is
        // non-empty.
        if (!TextUtils.isEmpty(message.notification!!.c)) {
            builder.setSound(defaultSoundUri)
        }

        // If the system service is not a NotificationManager, the message ends silently.
        val notificationManager = Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return

        // Post-increment: this notification uses the id already used as the PendingIntent request
        // code, and the next one gets that value plus one.
        notificationManager.notify(notificationId++, builder.build())
    }

    private fun registerToken() {
        // Called only from onNewToken while connected; it posts v0_2(16) to the main thread
        // through ThreadUtils.
        ThreadUtils.runOnUiThread(v0_2(16))
    }

    companion object {
        const val ZERO = 0
    }
}
