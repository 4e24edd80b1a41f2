package org.elvanor.arch.util

import android.app.Activity
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import java.util.Locale
import kotlin.reflect.KProperty
import org.elvanor.arch.api.model.PlanHomeModel

/** Screens of 600dp and wider on their short side count as pads (tablets). */
fun isPad(): Boolean = Utils.getApp().resources.configuration.smallestScreenWidthDp >= 600

fun isTablet(): Boolean = isPad()

fun isPhone(): Boolean = !isPad()

val isPhone: Boolean
    @JvmName("isPhoneValue") get() = isPhone()

/** A phone held upright. */
fun isJustPhone(): Boolean =
    isPhone() && Utils.getApp().resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

/** One pane of content: phones, and pads held upright. */
val isOnePane: Boolean
    get() = isPhone() || Utils.getApp().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/** The toolbar title follows the scroll on phones only. */
fun isScrollTitleEnabled(): Boolean = isPhone()

/** Phones show a collapsing toolbar over a backdrop image. */
fun useCollapsingToolbar(): Boolean = isPhone()

/** Pads keep the screen's own status bar; phones draw the backdrop under a transparent one. */
fun isImmersiveSupported(): Boolean = isPad()

fun currentLocale(): Locale = Utils.getApp().resources.configuration.locales[0]

fun getLocale(): Locale = currentLocale()

/** A string, or for a plurals id the form for the first argument's count. */
fun getString(id: Int, vararg args: Any?): String {
    val res = Utils.getApp().resources
    return if (res.getResourceTypeName(id) == "plurals") {
        res.getQuantityString(id, (args.firstOrNull() as? Number)?.toInt() ?: 0, *args)
    } else if (args.isEmpty()) {
        res.getString(id)
    } else {
        res.getString(id, *args)
    }
}

fun quantityString(id: Int, count: Int): String =
    Utils.getApp().resources.getQuantityString(id, count, count)

/** Seconds as m:ss, or h:mm:ss from an hour on. */
fun formatDuration(seconds: Int): String {
    val h = seconds / 3600
    val m = seconds % 3600 / 60
    val s = seconds % 60
    return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
    else String.format(Locale.US, "%d:%02d", m, s)
}

fun getStatusBarHeight(activity: Activity?): Int {
    val res = (activity ?: Utils.getApp()).resources
    val id = res.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) res.getDimensionPixelSize(id) else 0
}

fun ImageView.loadImage(url: String?) {
    Glide.with(this).load(url).into(this)
}

/** Loads a plan image named under the home model's image folder. */
fun PlanHomeModel?.cover(view: ImageView, imageName: String?, placeholder: Int) {
    Glide.with(view).load((this?.imageUrl ?: "") + (imageName ?: "")).placeholder(placeholder).into(view)
}

fun SeekBar.setSeekBarColor(color: Int) {
    progressDrawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    thumb?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

/** Runs the block once the view has been laid out, at once if it already is. */
fun View.runWhenLaidOut(block: () -> Unit) {
    if (isLaidOut) {
        block()
        return
    }
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            block()
        }
    })
}

/** Keeps the value under the property's name. */
fun Bundle.saveState(property: KProperty<*>, value: String?) {
    putString(property.name, value)
}

/** Shows the fragment over the top activity's content. */
fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
    val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return
    val transaction = activity.supportFragmentManager.beginTransaction()
        .add(android.R.id.content, fragment)
    if (addToBackStack) transaction.addToBackStack(null)
    transaction.commitAllowingStateLoss()
}

/** The saved string under the property's name. */
fun Bundle.getStringState(property: KProperty<*>): String? = getString(property.name)

fun Bundle.putStringState(property: KProperty<*>, value: String?) = saveState(property, value)

fun resString(id: Int): String = Utils.getApp().getString(id)

/** The app's language is Thai, Vietnamese or English; books and texts are set by it. */
val isTHLanguage: Boolean
    get() = AppUtils.getLanguageCode() == "th"

val isVINLanguage: Boolean
    get() = AppUtils.getLanguageCode() == "vi"

val isEnBook: Boolean
    get() = AppUtils.getLanguageCode() == "en"

/** The signed-in user is an insider, who may also see the insiders' books. */
val isInsiderUser: Boolean
    get() = org.elvanor.more.db.UserContext.isInsider

/** True while the activity's window shows the status bar. */
fun hasStatusBar(activity: Activity?): Boolean {
    val window = activity?.window ?: return false
    return window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN == 0
}

/** Dark status bar icons need Android 6.0. */
fun hasLightStatusBarSupport(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M

/** A date in milliseconds as the app shows dates. */
fun Long.parseToString(): String = AppUtils.formatDate(this)

fun getLanguage(): String = AppUtils.getLanguage()

/** Messages are cut to 500 characters in the languages with the short remark limit. */
fun isMessageLengthLimited(): Boolean = AppUtils.useShortRemarkLimit()

fun isPrivacyPromptRequired(): Boolean = AppUtils.isPrivacyDialogRequired()

/** The "TimeLimit" preferences, where TimeLimit keeps the last time of each limited action. */
val timeLimitDataSp: com.blankj.utilcode.util.a0_2 by lazy { com.blankj.utilcode.util.a0_2("TimeLimit") }

fun formatDate(time: Long): String = AppUtils.formatDate(time)

/** The text's UTF-8 bytes (none for no text). */
fun encodeUtf8(text: String?): ByteArray = (text ?: "").toByteArray(Charsets.UTF_8)

object ViewUtils {
    /** A touch outside the screen's text fields hides the keyboard. */
    @JvmStatic
    fun addKeyboardDismissListener(activity: FragmentActivity, root: View) = setTouchListenerRecursive(activity, root)
}
