package org.elvanor.cag.app

import android.content.SharedPreferences
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.SPUtils
import org.elvanor.arch.api.model.AppStartModel
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.fcm.FcmPrefs

// The app's and the main screen's callbacks under the names MainActivity gives them; each is the class of
// this package that does that job.

/** Leaving the first-launch guide. */
internal typealias GuidePageListener = InitGuidePageAction

/** The resolved address of a short link. */
internal typealias DynamicLinkCallback = CustomDynamicLinkHandler

/** The end of the book upload the user allowed. */
internal typealias UserAllowSyncCallback = UserAllowSyncAction

/** The drawer's account result: the insider topic and the tabs follow the user state. */
internal typealias MoreMenuCallback = OnCreateInsiderChangedRef

/** The drawer's sign-in: the data the user allows is synced. */
internal typealias MoreDrawerCallback = OnCreateUserAllowSyncRef

/** The night mode switch follows the night mode. */
internal typealias OnCreateNightModeObserver = NightSwitchColorAction

internal fun SplashTipsView.setGuideFinishListener(listener: () -> Unit) {
    guideFinishListener = listener
}

/** Notifications are asked for once, on the first start after the guide. */
internal var FcmPrefs.firstRequestPermission: Boolean
    get() = a.getBoolean("firstRequest", true)
    set(value) = a.edit().putBoolean("firstRequest", value).apply()

/** The messaging token has reached the server. */
internal val FcmPrefs.tokenSynced: Boolean
    get() = a.getBoolean("tokenSynced", false)

/** Calls the method [name] with [args] on the reflected object. */
internal fun ReflectUtils.h(name: String, vararg args: Any?): ReflectUtils = method(name, *args)

/** The preference file behind a SPUtils store. */
internal val SPUtils.a: SharedPreferences
    get() = ReflectUtils.reflect(this).field("sp").get()

/** Removes [key] from the store. */
internal fun SPUtils.e(key: String) = remove(key)

/** Stores [value] under [key]. */
internal fun SPUtils.c(key: String, value: String) = put(key, value)

/** The YouTube data key the app start gives. */
internal val AppStartModel.youtubeDataKey: String?
    get() = YoutubeDataKey

/** The app-start request's start, noted in the debug log. */
internal class AppStartLoadingBlock(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        AppUtils.debugLog.log("D AppStart request from ${activity.javaClass.simpleName}")
    }
}

/** The app-start request itself. */
internal class AppStartFinishBlock(private val completion: Any?) : suspend () -> BaseModel<AppStartModel> {
    override suspend fun invoke(): BaseModel<AppStartModel> = requestAppStartModel()
}

/** Logs the event [name] with [params]. */
internal fun FirebaseAnalytics.a(params: Bundle, name: String) = logEvent(name, params)
