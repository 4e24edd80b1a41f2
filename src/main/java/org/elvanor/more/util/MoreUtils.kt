/*
 * Holds app-wide helpers for the "more" section. One group clears caches: WebView and Glide memory
 * on the calling thread, and cache folders under the external cache dir either in a background
 * coroutine or, for the disk variant, on a required background thread. Another group builds
 * consent dialogs whose prompt text gets clickable link spans, found by a locale-aware,
 * case-insensitive search. The rest pick legal page URLs by language, format dates, and gate
 * login, sync and account-binding prompts on stored settings and user state.
 */
package org.elvanor.more.util

import com.bumptech.glide.Glide

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ActivityUtils
import history.ClearHistoryAction
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.elvanor.arch.R
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.Adapter.SheetActionClickListener
import org.elvanor.book.BookHelper
import org.elvanor.more.R.id
import org.elvanor.more.R.layout
import org.elvanor.more.db.UserContext
import org.elvanor.more.livechat.ChatDialogClickListener
import app.reader.settings.TipPageSettings
import threads.ThreadUtil

object MoreUtils {

@JvmStatic
fun cleanCache() {
    // Creating a WebView can throw. The failure is only printed, so the rest of the clearing still
    // runs.
    try {
        WebView(Utils.getApp()).clearCache(true)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Glide requires clearMemory on the main thread, so this method must be called from it.
    Glide.get(Utils.getApp()).clearMemory()
    val activity = ActivityUtils.getTopActivity()
    // The type check also skips a null top activity.
    if (activity is Context) AppUtils.onCachesCleared(activity)
    // The folders are deleted in a coroutine, so this returns before the files are gone.
    GlobalScope.launch {
        File(Utils.getApp().externalCacheDir.toString() + "/Htmls").deleteRecursively()
        File(Utils.getApp().externalCacheDir.toString() + "/Css").deleteRecursively()
        File(Utils.getApp().externalCacheDir.toString() + "/audio-cache").deleteRecursively()
        File(Utils.getApp().externalCacheDir.toString() + "/lrcCache").deleteRecursively()
    }
}

@JvmStatic
fun cleanAppData() {
    try {
        WebView(Utils.getApp()).clearCache(true)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    Glide.get(Utils.getApp()).clearMemory()
    val activity = ActivityUtils.getTopActivity()
    if (activity is Context) AppUtils.onCachesCleared(activity)
    GlobalScope.launch {
        File(Utils.getApp().externalCacheDir.toString() + "/Htmls").deleteRecursively()
        File(Utils.getApp().externalCacheDir.toString() + "/Css").deleteRecursively()
        File(Utils.getApp().externalCacheDir.toString() + "/share").deleteRecursively()
        File(Utils.getApp().externalCacheDir.toString() + "/audio-cache").deleteRecursively()
        File(Utils.getApp().externalCacheDir.toString() + "/lrcCache").deleteRecursively()
        Utils.getApp().filesDir.deleteRecursively()
    }
}

/**
 * Only the main-thread check guards this. The throw it raises is swallowed by the empty catch
 * below, so a main-thread call clears nothing and reports nothing.
 */
fun clearDiskCaches() {
    try {
        val glide = Glide.get(Utils.getApp())
        // The image disk cache may only be cleared off the main thread
        if (!ThreadUtil.isOnBackgroundThread()) {
            throw IllegalArgumentException("You must call this method on a background thread")
        }
        glide.clearDiskCache()
        // getExternalFilesDir can return null, and deleteFileQuietly ignores null.
        deleteFileQuietly(Utils.getApp().getExternalFilesDir("apk"))
        deleteFileQuietly(File(Utils.getApp().externalCacheDir.toString() + "/Htmls"))
        deleteFileQuietly(File(Utils.getApp().externalCacheDir.toString() + "/Css"))
        deleteFileQuietly(File(Utils.getApp().externalCacheDir.toString() + "/share"))
        deleteFileQuietly(File(Utils.getApp().externalCacheDir.toString() + "/audio-cache"))
        deleteFileQuietly(File(Utils.getApp().externalCacheDir.toString() + "/lrcCache"))
    } catch (e: Exception) {
    }
}

/**
 * Null is skipped, and delete errors are printed, not rethrown.
 */
fun deleteFileQuietly(file: File?) {
    if (file != null) {
        try {
            FileUtils.delete(file)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

@JvmStatic
fun getPrivacyPolicyUrl(): String {
    // Maps the app language to a code with a published page. "ne" uses "hi", the listed codes fall
    // back to "en", and any other code is used as is. For example, "uk" gives
    // privacy-policy-en.html.
    val lang = AppUtils.getLanguageCode().let { code ->
        when (code) {
            "ne" -> "hi"
            "ta", "khm", "hmn", "bn", "uk", "sr" -> "en"
            else -> code
        }
    }
    return "https://appserver.example/terms/privacy-policy-${lang}.html"
}

@JvmStatic
fun getTermsOfUseUrl(): String {
    // Uses the same mapping as getPrivacyPolicyUrl, and the two must stay in step.
    val lang = AppUtils.getLanguageCode().let { code ->
        when (code) {
            "ne" -> "hi"
            "ta", "khm", "hmn", "bn", "uk", "sr" -> "en"
            else -> code
        }
    }
    return "https://appserver.example/terms/terms-of-use-${lang}.html"
}

fun showPrivacyDialog(
    context: Context,
    okListener: DialogInterface.OnClickListener,
    cancelListener: ChatDialogClickListener?
) {
    // When no consent is required, okListener runs at once with a null dialog and which 0, so
    // listeners must accept a null dialog.
    if (AppUtils.isPrivacyDialogRequired()) {
        val view = LayoutInflater.from(context).inflate(layout.dialog_privacy, null)
        view.findViewById<TextView>(id.tv_privacy).apply {
            text = highlightMatch(
                context,
                R.string.privacy_dialog_privacy_prompt,
                R.string.privacy_submit_privacy
            )
            // Without LinkMovementMethod, the clickable span in the text would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        AlertDialogBuilder(context)
            .setView(view)
            .setPositiveButton(R.string.privacy_agree, okListener)
            .setNegativeButton(R.string.app_cancel, cancelListener)
            .prepare()
            .showDialog()
    } else okListener.onClick(null, 0)
}

@JvmStatic
fun showTermsDialog(context: Context, okListener: DialogInterface.OnClickListener) {
    // This shows the same layout as showPrivacyDialog but links both terms and privacy. Cancel has
    // no listener and only closes the dialog.
    if (AppUtils.isPrivacyDialogRequired()) {
        val view = LayoutInflater.from(context).inflate(layout.dialog_privacy, null)
        view.findViewById<TextView>(id.tv_privacy).apply {
            text = highlightTwoMatches(
                context,
                R.string.privacy_dialog_terms_privacy_prompt,
                R.string.privacy_dialog_terms,
                R.string.privacy_dialog_privacy,
                true
            )
            movementMethod = LinkMovementMethod.getInstance()
        }
        AlertDialogBuilder(context)
            .setView(view)
            .setPositiveButton(R.string.privacy_agree, okListener)
            .setNegativeButton(R.string.app_cancel, null)
            .prepare()
            .showDialog()
    } else okListener.onClick(null, 0)
}

fun highlightMatch(
    context: Context,
    textRes: Int,
    patternRes: Int
): CharSequence {
    val linkSpan = PolicyClickableSpan(context)
    val pattern = AppUtils.getString(patternRes)
    val text = AppUtils.getString(textRes)
    val locale = AppUtils.getLocale()
    // Matching lowercases both strings in the app locale and finds only the first match. For
    // example, text "Read our Privacy Policy" with pattern "privacy policy" gives start 9 and a
    // span from 9 to 23.
    val start = text.lowercase(locale).indexOf(pattern.lowercase(locale))
    val spannableString = SpannableString(text)
    // The index comes from the lowercased text but is applied to the original. Lowercasing can
    // change the length, so the end is checked against the original length. A missing pattern
    // leaves the text without a link.
    if ((start >= 0) && ((start + pattern.length) <= text.length)) {
        spannableString.setSpan(linkSpan, start, start + pattern.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }
    // With one argument, TextUtils.concat returns that same spannable, with its span intact.
    return TextUtils.concat(spannableString)
}

fun highlightTwoMatches(
    context: Context,
    textRes: Int,
    patternRes1: Int,
    patternRes2: Int,
    ignoreCaseAndDiacritics: Boolean
): CharSequence {
    // Each pattern gets its own span object, created with index 0 or 1, so the two matches stay
    // separate links.
    val linkSpan1 = ClickableLinkSpan(0, context, ignoreCaseAndDiacritics)
    val linkSpan2 = ClickableLinkSpan(1, context, ignoreCaseAndDiacritics)
    val pattern1 = AppUtils.getString(patternRes1)
    val pattern2 = AppUtils.getString(patternRes2)
    val text = AppUtils.getString(textRes)
    val locale = AppUtils.getLocale()

    // Both patterns are searched on their own. If either is absent, only that link is left out.
    val start1 = text.lowercase(locale).indexOf(pattern1.lowercase(locale))
    val start2 = text.lowercase(locale).indexOf(pattern2.lowercase(locale))

    val spannableString = SpannableString(text)
    if ((start1 >= 0) && ((start1 + pattern1.length) <= text.length)) {
        spannableString.setSpan(linkSpan1, start1, start1 + pattern1.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }
    if ((start2 >= 0) && ((start2 + pattern2.length) <= text.length)) {
        spannableString.setSpan(linkSpan2, start2, start2 + pattern2.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }
    return TextUtils.concat(spannableString)
}

/**
 * A null date is treated as an empty string. It fails to parse and yields "".
 */
fun formatDateOrRaw(date: String?): String {
    val text = date ?: ""
    return try {
        AppUtils.formatDate(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", AppUtils.getLocale())
                .parse(text).time)
    } catch (e: ParseException) {
        // Unparseable text falls back to the part before the first space. For example, "abc def"
        // returns "abc".
        text.split(" ")[0]
    }
}

/**
 * Cancelling hands control to the given ClearHistoryAction.
 */
fun showSyncDialog(activity: Activity, okListener: DialogInterface.OnClickListener, cancelListener: ClearHistoryAction) {
    AlertDialogBuilder(activity).apply {
        title = AppUtils.getString(R.string.user_sync_title)
        setMessageRes(R.string.user_sync_book_prompt)
        setPositiveButtonRes(R.string.user_sync_enable, okListener)
        setNegativeButtonRes(R.string.app_cancel, cancelListener)
        showDialog()
    }
}

fun showLoginBenefitDialog(activity: Activity) {
    val settings = TipPageSettings()
    // Shown only while loginBenefitPrompted is unset and the user is neither verified nor marked
    // login-invalid.
    if (!settings.loginBenefitPrompted && !UserContext.isVerified && !UserContext.isLoginInvalid) {
        AlertDialogBuilder(activity, 0).apply {
            setMessageRes(R.string.user_login_benefit)
            setPositiveButtonRes(R.string.app_ensure, LogoutDialogClickListener(settings, 0))
            setNegativeButtonRes(R.string.app_cancel, LogoutDialogClickListener(settings, 1))
            // The dialog cannot be dismissed without a button, so one of the two listeners always
            // receives the settings.
            setCancelable(false)
            showDialog()
        }
    }
}
fun bindPlatformAccount(
    value: String,
    platform: String,
    onUpdated: (() -> Unit)?
) {
    // An empty value does nothing.
    if (value.isEmpty()) return
    // An allowed platform opens the link and runs onUpdated right away. Otherwise, the consent
    // dialog's OK button carries the platform, action 5, value and callback to a
    // SheetActionClickListener, and cancelling has no handler.
    if (BookHelper.moreInstance.isPlatformAllowed(platform)) {
        AppUtils.openLink(value)
        onUpdated?.invoke()
    } else showPrivacyDialog(
        com.blankj.utilcode.util.d0_2.n(),
        SheetActionClickListener(platform, 5, value, onUpdated),
        null
    )
}
}

/** The prompt text with its privacy link, as the feedback screen shows it. */
fun spanWithChecker(context: Context, textRes: Int, patternRes: Int): CharSequence =
    MoreUtils.highlightMatch(context, textRes, patternRes)
