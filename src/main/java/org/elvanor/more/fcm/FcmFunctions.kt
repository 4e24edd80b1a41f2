/*
 * Manages push-notification topic subscriptions and the permission prompts around them.
 * subscribeDefaultTopics subscribes a fixed set at once. refreshTopicsIfExpired, at most once per
 * interval unless forced, gets the current token and hands it to RefreshListener. refreshFcmTopics
 * reads from the server the topics a token already holds, subscribes the ones settings call for
 * and unsubscribes the rest. A Play services error dialog opened with request code 91 comes back
 * through handlePlayServicesResult, which then moves on to the notification permission prompt;
 * syncFcmToken reports the token to the backend and records in FcmPrefs whether that worked.
 */
@file:JvmName("FcmFunctions")

package org.elvanor.more.fcm

import org.elvanor.arch.util.AppUtils
import android.app.Activity
import app.identity.DeviceSequenceStore
import android.content.DialogInterface
import androidx.core.app.NotificationManagerCompat
import codec.Codec
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.LogUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import java.util.TimeZone
import listener.RefreshListener
import listener.TokenLogger
import org.elvanor.arch.api.AppClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.FcmModel
import org.elvanor.arch.api.model.StatusModel
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.TimeLimit
import org.elvanor.more.BuildConfig
import org.elvanor.more.R
import org.elvanor.more.db.UserContext
import org.elvanor.more.fcm.FcmPrefs
import org.elvanor.arch.api.util.request
import org.elvanor.arch.api.util.requestNoResult
import settings.SettingsClick

fun subscribeDefaultTopics() {
    // Every topic call is skipped when Play services are unusable or the device is offline.
    if (!isFcmAvailable()) {
        return
    }
    // Unlike refreshFcmTopics, this ignores FcmPrefs, so topics the user turned off are subscribed
    // here too; a later refreshFcmTopics unsubscribes them.
    FirebaseMessaging.getInstance().subscribeToTopic("sermon")
    if (AppUtils.isPlanTopicEnabled()) {
        FirebaseMessaging.getInstance().subscribeToTopic("planNew")
    }
    if (isNewsLanguageSupported()) {
        FirebaseMessaging.getInstance().subscribeToTopic("news")
    }
    FirebaseMessaging.getInstance().subscribeToTopic("book")
    FirebaseMessaging.getInstance().subscribeToTopic("hymnAll")
    FirebaseMessaging.getInstance().subscribeToTopic("video")
    FirebaseMessaging.getInstance().subscribeToTopic("article")
    FirebaseMessaging.getInstance().subscribeToTopic("notification")
    val userContext = UserContext
    if (userContext.isLogin && userContext.isVip) {
        FirebaseMessaging.getInstance().subscribeToTopic("insider")
    }
    FirebaseMessaging.getInstance().subscribeToTopic(AppUtils.getApiLang())
    FirebaseMessaging.getInstance().subscribeToTopic(getRegionByTimeZone())
}

fun getRegionByTimeZone(): String {
    // Integer division truncates toward zero, so +5:30 gives 5 and -3:30 gives -3; rawOffset
    // leaves out daylight saving, so the region does not change with the season.
    val offset: Int = TimeZone.getDefault().rawOffset / (60 * 60 * 1000)
    // -12, and 5 or more, give asia; -11 through -4 give america; -3 through 4 give europe. For
    // example UTC-5 gives america, UTC+1 gives europe and UTC+8 gives asia.
    if (offset < 5 && offset != -12) {
        return if (offset <= -4) {
            "america"
        } else "europe"
    }
    return "asia"
}

fun sendFcmStatistics(notificationId: String?) {
    // Null and empty ids send nothing.
    if (notificationId.isNullOrEmpty()) {
        return
    }
    // The reply is not used here.
    request<StatusModel, BaseModel<StatusModel>> {
        api {
            AppClient.service.reportFcmStatistics(notificationId, "android")
        }
    }
}

/**
 * 当前语言是否支持新闻
 */
fun isNewsLanguageSupported(): Boolean {
    // Only the language part of the locale is compared, so every regional variant of a listed
    // language matches; an empty newsLanguages gives false.
    val language = AppUtils.getAppLocale().language
    for (supported in AppUtils.newsLanguages) {
        if (language == supported) {
            return true
        }
    }
    return false
}

fun isFcmAvailable(): Boolean {
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    val statusCode = googleApiAvailability.isGooglePlayServicesAvailable(Utils.getApp())
    // An outdated Play services install counts as usable, like success, but only while a network
    // connection is present.
    return ((statusCode == ConnectionResult.SUCCESS
            || statusCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)
            && NetworkUtils.isConnected())
}

fun handlePlayServicesResult(
    activity: Activity,
    code: Int,
    onDismiss: DialogInterface.OnCancelListener?,
    fromSettings: Boolean
): Boolean {
    // Returns true only when coming back from notification settings with notifications now on;
    // every other code, including unknown ones, returns false after any dialog it opens.
    when (code) {
        // back from the Play services error dialog
        91 -> {
            // 91 is the request code showPlayServicesErrorDialog passes to getErrorDialog;
            // availability is checked again because the user may have fixed Play services from
            // that dialog.
            val statusCode = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(Utils.getApp())
            if (statusCode == ConnectionResult.SUCCESS
                || statusCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
            ) {
                promptNotificationPermission(activity, onDismiss, fromSettings)
            } else {
                // Still unusable, so the error dialog is offered again.
                activity.showPlayServicesErrorDialog(onDismiss)
            }
        }
        // back from the notification settings
        92 -> {
            // If notifications are still off after returning, the prompt is shown again.
            if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                return true
            }
            promptNotificationPermission(activity, onDismiss, fromSettings)
        }
    }
    return false
}

fun Activity.showPlayServicesErrorDialog(
    onDismiss: DialogInterface.OnCancelListener?
): Boolean {
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    // An update-required status needs no dialog and returns true, matching isFcmAvailable, which
    // accepts that status.
    if (googleApiAvailability.isGooglePlayServicesAvailable(this)
        == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
    ) {
        return true
    }
    // Returns false only when a dialog was created and shown; a null dialog falls through to true.
    googleApiAvailability.getErrorDialog(
        this,
        googleApiAvailability.isGooglePlayServicesAvailable(this),
        91, onDismiss
    )?.also {
        // Closing the dialog reports to onDismiss through onCancel(null), so callers hear of it
        // through the same listener they passed in.
        it.setOnDismissListener {
            onDismiss?.onCancel(null)
        }
        // Not cancelable, so back presses or outside taps cannot close it.
        it.setCancelable(false)
        it.show()
        return false
    }
    return true
}

fun promptNotificationPermission(
    activity: Activity,
    onDismiss: DialogInterface.OnCancelListener?,
    fromSettings: Boolean
): Boolean {
    val compat: NotificationManagerCompat = NotificationManagerCompat.from(activity)
    // Returns true at once when notifications are on; otherwise shows a non-cancelable dialog and
    // returns false without waiting for the user's choice.
    if (!compat.areNotificationsEnabled()) {
        // fromSettings picks the message text; the positive button hands off to SettingsClick and
        // only the negative button notifies onDismiss.
        AlertDialogBuilder(activity)
            .setTitle(R.string.fcm_allow)
            .setMessage(
                if (fromSettings) R.string.fcm_help_info_settings else R.string.fcm_help_info
            )
            .setPositiveButton(R.string.fcm_to_settings, SettingsClick(activity, 2))
            .setNegativeButton(R.string.fcm_later) { _, _ ->
                onDismiss?.onCancel(null)
            }
            .setCancelable(false)
            .show()
        return false
    }
    return true
}

/**
 * 是否需要更新订阅关系
 */
fun refreshTopicsIfExpired(enforce: Boolean) {
    // Nothing is fetched or timestamped while FCM is unavailable, so the next call checks again.
    if (!isFcmAvailable()) {
        return
    }
    // A saved value of -1 is treated as never refreshed; a refresh saved 5 hours ago is skipped,
    // one 6 or more hours old is redone.
    val lastUpdateTime: Long = TimeLimit.getSavedTimestamp("refreshFcmTopics")
    // refresh at most every 6 hours unless enforced
    if (lastUpdateTime == -1L
        || System.currentTimeMillis() - lastUpdateTime >= 21600000L || enforce
    ) {
        // Only a successful token fetch leads on to the refresh; failures are ignored here.
        FirebaseMessaging.getInstance().token.addOnSuccessListener(RefreshListener)
    }
}

fun refreshFcmTopics(token: String?) {
    // Non-release builds use the first string and release builds the second; the chosen one goes
    // through Codec.sign to form the authorization header.
    val key = if (BuildConfig.BUILD_TYPE != "release") {
        "F5pyQFoI+bPTplKEa8a7mmRS4c0NsjQUmprBrLxi/JTMXrONK0KQUEjdmLDjH/Ce3/NNgACsUb7OqcoJvGc9eBrJrYJT4IvNoMOUKAZ6vexi2xbY01YuuiTz8GFCMiy3OR4NX5LcS+0Uw3xOZ5j/tAG1Yhsf8FWGI3O01RyprCFbKrqa9SaJrF3YU7pgcoIHEfQzD82LFyppUxt3ON4tK2Ag27k3FrxM+P/mwDi1GK2IddhCt2iUMdqD1oOB/2BA7KrezkQ+X1vRAUztM2NyxF7HLjQNNQyzusE8xHQboXaOtu74VS/xNidoKzLK6de7kMOPt+m7R9Cq0zsJlB84og=="
    } else {
        "htVDiT54CwCNExF9y+IfT+UGUxwImyQ2SeCX1pH0UFBnBJwmaVC3qjOsSEbfTaMsmXRePPxNEzfMyrCXT1BpPBxBU2To4pRh143FO4Yxsc4pa1BRt5g3/M+RXr5tRmjSGkz3jphXAOqy/WwArOc1GFWs9L3oWlw4Ckv1/wXikm8S/9jXAijrP6f/HJkz+d83E0sezM1DhhVTnoOXFQCyl7SaVmUHsmC6zBlyr+yMzpuZUvVaemyrf9Zq48OxhXSzHzpZVq96fAKXpCK8UWiW5+ZWjmFW324aZY3OrjB8XIMVRrjKtx2k6G9lLssxwjzVIoudmAZOCv7lcRbb4sDmhA=="
    }
    // The topics the token is subscribed to are read from rel.topics of the reply.
    val url = "https://iid.googleapis.com/iid/info/$token?details=true"
    // Only onSuccess is set here and the timestamp is saved inside it, so without a successful
    // reply the interval in refreshTopicsIfExpired does not restart.
    requestNoResult<FcmModel, FcmModel> {
        api {
            val authHeader = "key=" + Codec.sign(key)
            AppClient.service.fetchUrl(url, authHeader)
        }
        // The timestamp is saved before any topic call, so the interval restarts even if a
        // subscribe call fails; a reply without rel or topics gives an empty current set, so every
        // enabled topic is subscribed.
        onSuccess = {
            TimeLimit.saveTimestamp("refreshFcmTopics")
            // current 当前订阅的条目
            val current: MutableSet<String> = it.rel?.topics?.keys?.toHashSet() ?: HashSet()
            // 最新状态
            val latest: MutableList<String> = ArrayList()
            // 根据设置调整订阅条目
            for (key in arrayOf(
                "sermon", "book", "hymnAll", "video", "article", "planNew", "news", "notification"
            )) {
                // Each topic follows its FcmPrefs switch; planNew also needs the app-wide plan
                // flag and news a supported language.
                val enabled: Boolean = when (key) {
                    "sermon" -> FcmPrefs.instance.isSermonEnabled()
                    "article" -> FcmPrefs.instance.isArticleEnabled()
                    "planNew" -> FcmPrefs.instance.isPlanNewEnabled() && AppUtils.isPlanTopicEnabled()
                    "book" -> FcmPrefs.instance.isBookEnabled()
                    "news" -> FcmPrefs.instance.isNewsEnabled() && isNewsLanguageSupported()
                    "video" -> FcmPrefs.instance.isVideoEnabled()
                    "notification" -> FcmPrefs.instance.isNotificationEnabled()
                    "hymnAll" -> FcmPrefs.instance.isHymnAllEnabled()
                    else -> false
                }
                if (enabled) {
                    latest.add(key)
                    // Subscribes only topics not already held, while latest collects every topic
                    // to keep.
                    if (!current.contains(key)) {
                        FirebaseMessaging.getInstance().subscribeToTopic(key)
                    }
                }
            }
            val userContext = UserContext
            if (userContext.isLogin && userContext.isVip) {
                // insider depends on login and VIP status, not a preference; a user who loses VIP
                // still has it in current but not in latest, so the final loop unsubscribes it.
                latest.add("insider")
                if (!current.contains("insider")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("insider")
                }
            }
            // 处理订阅条目合并
            if (current.isNotEmpty() && current.contains("hymn")) {
                // A token still holding hymn is moved to hymnAll; since hymn never enters latest,
                // the final loop also unsubscribes it.
                FirebaseMessaging.getInstance().unsubscribeFromTopic("hymn")
                current.add("hymnAll")
                FirebaseMessaging.getInstance().subscribeToTopic("hymnAll")
            }
            if (current.isNotEmpty() && current.contains("wordOfGod")) {
                // Same move from wordOfGod to book.
                FirebaseMessaging.getInstance().unsubscribeFromTopic("wordOfGod")
                current.add("book")
                FirebaseMessaging.getInstance().subscribeToTopic("book")
            }
            // apply language subscription
            val apiLang = AppUtils.getApiLang()
            latest.add(apiLang)
            if (!current.contains(apiLang)) {
                // The language topic is always kept, so after the API language changes the new
                // topic is subscribed and the final loop drops the old one.
                FirebaseMessaging.getInstance().subscribeToTopic(apiLang)
            }
            // apply region subscription
            val region = getRegionByTimeZone()
            latest.add(region)
            if (!current.contains(region)) {
                // Crossing a boundary in getRegionByTimeZone, say from UTC+1 to UTC+8, swaps
                // europe for asia the same way.
                FirebaseMessaging.getInstance().subscribeToTopic(region)
            }
            for (existedKey in current) {
                // Any held topic missing from latest is dropped: disabled topics, stale language
                // or region topics and any topic not known here.
                if (!latest.contains(existedKey)) {
                    LogUtils.d("unsubscribeFromTopic: $existedKey     current:")
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(existedKey)
                }
            }
        }
    }
}

fun syncFcmToken(token: String?) {
    val userContext = UserContext
    // A user id or a device sequence is needed, plus a non-empty token; a logged-out device with
    // no sequence sends nothing.
    if ((userContext.userId.isNullOrEmpty() && DeviceSequenceStore.sequence.isNullOrEmpty()) || token.isNullOrEmpty()) {
        return
    }
    // Cleared before the request so the flag is true only after the server confirms; a rejected
    // sync leaves it false.
    FcmPrefs.instance.setFcmAllowed(false)
    requestNoResult<StatusModel, StatusModel> {
        api {
            // userContext.token belongs to the user and is separate from the push token argument;
            // all three values go through Codec.encode.
            AppClient.service.syncFcmToken(
                Codec.encode(userContext.token),
                Codec.encode(DeviceSequenceStore.sequence),
                token.takeIf { it != null }?.let { Codec.encode(it) } ?: "",
                "android"
            )
        }
        onSuccess = {
            if (it.status == 1) {
                FcmPrefs.instance.setFcmAllowed(true)
            }
        }
    }
}

fun logFcmToken() {
    // The token goes to TokenLogger on success; failures are ignored.
    FirebaseMessaging.getInstance().token.addOnSuccessListener(TokenLogger)
}
