package org.elvanor.arch.util

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.icu.text.Transliterator
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.os.SystemClock
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.s_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.base.BaseMainActivity
import org.elvanor.arch.dao.entity.ReminderEntity
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.cag.app.MainActivity
import org.elvanor.more.db.UserContext
import org.elvanor.plan.receiver.AlarmReceiver
import org.lorsavan.livechat.ChatAvailability
import org.lorsavan.sharedialog.ShareBottomDialog
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Cipher
import kotlin.reflect.KProperty0

/**
 * The app's shared state and helpers: language and locale, screen class, feature switches, text
 * shown in the app's script, strings and plurals, analytics, reminders, sharing and the main
 * activity's reference. Language comes from the "locale" preference that LanguageActivity writes
 * (Locale.toString form), falling back to the system locale.
 */
object AppUtils {

    private val app: Context get() = Utils.getApp()

    /** Resources of the top activity when there is one, so strings follow the chosen locale. */
    private val res: Resources get() = (ActivityUtils.getTopActivity() ?: app).resources

    private val config: Configuration get() = res.configuration

    // ---------------------------------------------------------------- language

    /** Locales offered in LanguageActivity, in list order. */
    private val locales: List<Locale> = listOf(
        Locale.ENGLISH, Locale.TAIWAN, Locale.CHINA, Locale("es"), Locale("pt"), Locale.FRENCH,
        Locale.GERMAN, Locale.ITALIAN, Locale("ru"), Locale.JAPANESE, Locale.KOREAN, Locale("ar"),
        Locale("iw"), Locale("in"), Locale("tl", "PH"), Locale("vi"), Locale("th"), Locale("my"),
        Locale("hi"), Locale("ne"), Locale("pl"), Locale("ro"), Locale("sv"), Locale("zu"),
        Locale("sw"), Locale("mn"), Locale("ta"), Locale("km"), Locale("hmn"), Locale("uk"),
        Locale("bn"), Locale("sr")
    )

    /** Languages of the logo text that take a smaller share of the splash width. */
    @JvmField
    val languageCodes: Array<String> =
        arrayOf("ru", "de", "fr", "es", "pt", "it", "pl", "ro", "sv", "uk", "sr", "mn", "tl")

    /** Languages that have a news feed; FcmUtilKt checks the first 17. */
    @JvmField
    val newsLanguages: Array<String> = arrayOf(
        "en", "zh", "es", "pt", "fr", "de", "it", "ru", "ja", "ko", "ar", "in", "tl", "vi", "my",
        "hi", "ne"
    )

    private val tallScripts = setOf("my", "th", "km", "ta", "bn", "ne", "hi")

    @JvmStatic
    fun getSupportedLocales(): List<Locale> = locales

    fun supportedLocales(): List<Locale> = locales

    /** The chosen locale: the "locale" preference, else the system locale mapped to a supported one. */
    fun getPrefLocale(): Locale {
        val saved = PreferenceManager.getDefaultSharedPreferences(app).getString("locale", "")
        if (!saved.isNullOrEmpty()) {
            val parts = saved.split("_")
            return if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
        }
        val system = Resources.getSystem().configuration.locales[0]
        if (system.language == "zh") {
            return if (system.country == "TW" || system.country == "HK" || system.country == "MO" ||
                system.script == "Hant") Locale.TAIWAN else Locale.CHINA
        }
        return locales.firstOrNull { it.language == system.language } ?: Locale.ENGLISH
    }

    fun prefLocale(): Locale = getPrefLocale()

    fun preferredLocale(): Locale = getPrefLocale()

    @JvmStatic
    fun getAppLocale(): Locale = getPrefLocale()

    @JvmStatic
    fun getLocale(): Locale = getPrefLocale()

    fun currentLocale(): Locale = getPrefLocale()

    fun appLocale(): Locale = getPrefLocale()

    fun locale(): Locale = getPrefLocale()

    /**
     * The server's code for the chosen language, as used in "/medias/<code>/", book id prefixes and
     * FCM topics: "cn" for traditional and "jt" for simplified Chinese, "he", "id", "kr", "fil" and
     * "khm" for the locales Java names otherwise, the language code for the rest.
     */
    fun getApiLang(): String = apiCode(getPrefLocale())

    fun getLanguage(): String = getApiLang()

    fun lang(): String = getApiLang()

    /** Per-language part of local table names (e.g. "recentPlay" + tag + "sermon"). */
    fun getStorageTag(): String = getApiLang()

    fun language(): String = getApiLang()

    fun currentLanguage(): String = getApiLang()

    @JvmStatic
    fun getLanguageCode(): String = getApiLang()

    fun languageCode(): String = getApiLang()

    fun getMediaSegment(): String = getApiLang()

    fun getLanguageType(): String = getApiLang()

    @JvmStatic
    fun getAppTopic(): String = getApiLang()

    fun getSourceId(): String = getApiLang()

    fun prepareAdapterSourceId(): String = getApiLang()

    /** Suffix of preference keys kept apart per language. */
    fun keySuffix(): String = getApiLang()

    fun prefKeySuffix(): String = getApiLang()

    fun getCacheName(): String = getApiLang()

    fun getCacheFolderName(): String = getApiLang()

    /** Book ids start with the language code, so the current language's books share this prefix. */
    fun getCurrentBookId(): String = getApiLang()

    /** Book id prefixes of the other languages; "cn" books are the ones outside these. */
    fun getCnBookIds(): List<String> =
        locales.map { apiCode(it) }.filter { it != "cn" }

    /** Notes of the current language are those outside the other languages' book ids. */
    fun getSavedFilterIds(): List<String> = getCnBookIds()

    private fun apiCode(locale: Locale): String = when (locale.language) {
        "zh" -> if (locale.country == "CN") "jt" else "cn"
        "iw" -> "he"
        "in" -> "id"
        "ko" -> "kr"
        "tl" -> "fil"
        "km" -> "khm"
        else -> locale.language
    }

    private val lan: String get() = getPrefLocale().language

    @JvmStatic
    fun isChinese(): Boolean = lan == "zh"

    fun isChineseLocale(): Boolean = isChinese()

    fun isChineseApp(): Boolean = isChinese()

    fun isTraditionalLocale(): Boolean = isChinese() && getApiLang() == "cn"

    fun isSimplifiedChinese(): Boolean = isChinese() && getApiLang() == "jt"

    @JvmStatic
    fun isEnglish(): Boolean = lan == "en"

    fun isArabic(): Boolean = lan == "ar"

    fun isMyanmar(): Boolean = lan == "my"

    @JvmStatic
    fun isRtl(): Boolean = TextUtils.getLayoutDirectionFromLocale(getPrefLocale()) == View.LAYOUT_DIRECTION_RTL

    fun isRtlLayout(): Boolean = isRtl()

    /** In right-to-left languages the toolbar's share icon is moved after its other children. */
    fun shareIconAtEnd(): Boolean = isRtl()

    /** Family name first, as in Chinese, Japanese, Korean, Hungarian and Vietnamese. */
    fun isLastNameFirst(): Boolean = lan in setOf("zh", "ja", "ko", "hu", "vi")

    fun needsLongWeekLabels(): Boolean = lan in setOf("ru", "uk", "pl", "de", "sr", "mn")

    fun needsWideWeekLabels(): Boolean = lan in setOf("fr", "es", "pt", "it", "ro", "in")

    fun useShortRemarkLimit(): Boolean = lan in setOf("zh", "ja", "ko")

    /** Scripts with tall glyphs (Myanmar, Thai, Khmer, Indic) need extra line height. */
    fun usesAlternateLineSpacing(): Boolean = lan in tallScripts

    @JvmStatic
    fun useWideLineSpacing(): Boolean = lan in tallScripts

    fun needsPlainLineSpacing(): Boolean = lan in tallScripts

    fun needsTitleSpacing(): Boolean = lan in tallScripts

    fun useCompactLineSpacing(): Boolean = lan in setOf("zh", "ja", "ko")

    fun shouldApplyPadding(): Boolean = isMyanmar()

    /** Chinese text justifies by character; Japanese is handled by the caller. */
    fun useCharacterJustify(): Boolean = isChinese()

    fun useWordJustify(): Boolean = !isRtl() && lan !in tallScripts

    fun isJustifyEnabled(): Boolean = !isRtl()

    /** Sermons are not offered in Arabic and Indonesian. */
    fun isSermonHidden(): Boolean = lan == "ar" || lan == "in"

    fun isSermonTabHidden(): Boolean = isSermonHidden()

    /** Plans are offered in the Chinese, English and Spanish editions. */
    fun isPlanEnabled(): Boolean = getApiLang() in setOf("cn", "jt", "en", "es")

    @JvmStatic
    fun isPlanTopicEnabled(): Boolean = isPlanEnabled()

    /** Using help articles exist for the Chinese and English editions. */
    fun supportsUsingHelp(): Boolean = isChinese() || isEnglish()

    /** Country calling code of the chosen locale, e.g. "+886" for zh_TW; empty when unknown. */
    fun getDefaultCountryCode(): String {
        val country = getPrefLocale().country.ifEmpty { Locale.getDefault().country }
        val code = when (country) {
            "TW" -> 886; "CN" -> 86; "US" -> 1; "PH" -> 63; "KR" -> 82; "JP" -> 81; "ID" -> 62
            "VN" -> 84; "TH" -> 66; "MM" -> 95; "IN" -> 91; "NP" -> 977; "FR" -> 33; "DE" -> 49
            "ES" -> 34; "IT" -> 39; "PT" -> 351; "BR" -> 55; "RU" -> 7; "GB" -> 44; "HK" -> 852
            else -> return ""
        }
        return "+$code"
    }

    fun getPlaceholderText(): String = getDefaultCountryCode()

    /** Applies the chosen locale to [context]'s resources and as the process default. */
    fun refreshLocale(context: Context) {
        val locale = getPrefLocale()
        Locale.setDefault(locale)
        val conf = Configuration(context.resources.configuration)
        conf.setLocale(locale)
        context.resources.updateConfiguration(conf, context.resources.displayMetrics)
    }

    /** Applies the locale to the application resources as well, and rebuilds the titles. */
    fun refreshConfiguration(context: Context) {
        refreshLocale(context.applicationContext)
        initActivityTitles()
    }

    /** Reloads the title of each screen in the chosen language. */
    fun initActivityTitles() {
        titles.clear()
        for ((cls, title) in ActivityTitleMap.titles) titles[cls.toString()] = title.toString()
    }

    private val titles = HashMap<String, String>()

    // ---------------------------------------------------------------- text

    private val zawgyi: Transliterator? by lazy {
        if (Build.VERSION.SDK_INT >= 29) runCatching { Transliterator.getInstance("my-Zawgyi") }.getOrNull()
        else null
    }

    /**
     * Text as shown: in Myanmar on a device that cannot render Myanmar Unicode (s_2), plain text is
     * converted to Zawgyi. Spanned text and all other cases pass unchanged.
     */
    @JvmStatic
    fun normalizeText(text: CharSequence?): CharSequence? {
        if (text.isNullOrEmpty() || text is Spanned || !isMyanmar() || s_2.a()) return text
        return zawgyi?.transliterate(text.toString()) ?: text
    }

    /** [normalizeText] of a plain string, as a string. */
    @JvmStatic
    fun normalizeText(text: String): String = normalizeText(text as CharSequence?).toString()

    fun formatText(text: CharSequence?): CharSequence? = normalizeText(text)

    fun legacyLanguageCodes(text: CharSequence?): CharSequence? = normalizeText(text)

    fun supportedLanguages(text: CharSequence?): CharSequence? = normalizeText(text)

    fun formatTitle(text: CharSequence): CharSequence = normalizeText(text) ?: text

    fun styledText(text: CharSequence?): CharSequence? = normalizeText(text)

    fun toDisplayText(text: CharSequence?): CharSequence? = normalizeText(text)

    fun convertText(text: String): String = normalizeText(text).toString()

    fun formatDescription(text: String?): String = normalizeText(text ?: "").toString()

    fun formatMessage(text: String?): String = normalizeText(text ?: "").toString()

    /** Server text fetched or cached in the app's script. */
    fun decode(text: String): String = normalizeText(text).toString()

    fun mainActivityRef(text: String): String = normalizeText(text).toString()

    /** Trims the message and drops blank lines at both ends. */
    fun cleanText(text: String): String = text.trim()

    @JvmStatic
    fun getString(resId: Int): String = normalizeText(res.getString(resId)).toString()

    fun getStringRes(resId: Int): String = getString(resId)

    fun getQuantityString(resId: Int, count: Int): String =
        normalizeText(res.getQuantityString(resId, count, count)).toString()

    fun quantityString(resId: Int, count: Int): String = getQuantityString(resId, count)

    fun formatPlural(resId: Int, count: Int): String = getQuantityString(resId, count)

    fun getPluralText(resId: Int, count: Int): String = getQuantityString(resId, count)

    fun getQuantityText(count: Int, resId: Int): String = getQuantityString(resId, count)

    /** A plural in [locale]; Russian singulars that the plural rules miss come from PluralIntLambda. */
    fun getPluralString(resId: Int, count: Int, context: Context = ActivityUtils.getTopActivity() ?: app,
                        locale: Locale = getPrefLocale()): String {
        val special = PluralIntLambda(locale, resId, count).invoke(locale, count)
        if (special.isNotEmpty()) return special
        return context.resources.getQuantityString(resId, count, count)
    }

    fun pluralText(resId: Int, count: Int, context: Context, locale: Locale): String =
        getPluralString(resId, count, context, locale)

    /** Smaller size for the number run inside a title. */
    fun createNumberSpan(): RelativeSizeSpan = RelativeSizeSpan(0.8f)

    // ---------------------------------------------------------------- fonts

    private val fontPath: String?
        get() = when {
            isMyanmar() -> if (s_2.a()) "fonts/NotoSansMyanmarUI-Regular.ttf" else "fonts/Zawgyi-One-2009.ttf"
            isArabic() -> "fonts/NotoSansArabicUI-Regular.ttf"
            else -> null
        }

    private val fonts = HashMap<String, Typeface>()

    /** The app font for the chosen language (see BaseApp), or the default typeface. */
    fun getCustomTypeface(): Typeface {
        val path = fontPath ?: return Typeface.DEFAULT
        return fonts.getOrPut(path) {
            runCatching { Typeface.createFromAsset(app.assets, path) }.getOrDefault(Typeface.DEFAULT)
        }
    }

    fun usesCustomTypeface(): Boolean = fontPath != null

    fun isCustomFontEnabled(): Boolean = usesCustomTypeface()

    fun useCustomFont(): Boolean = usesCustomTypeface()

    fun getAppTypeface(): Typeface = getCustomTypeface()

    fun appTypeface(): Typeface = getCustomTypeface()

    fun getTypeface(): Typeface = getCustomTypeface()

    fun typeface(): Typeface = getCustomTypeface()

    // ---------------------------------------------------------------- screen

    /** Tablets are 600dp wide or more on their shorter side. */
    @JvmStatic
    fun isTablet(): Boolean = config.smallestScreenWidthDp >= 600

    @get:JvmName("isPadDevice")
    val isPad: Boolean get() = isTablet()

    fun isPad(): Boolean = isTablet()

    fun isLargeScreen(): Boolean = isTablet()

    fun isPadLayout(): Boolean = isTablet()

    fun isPadMode(): Boolean = isTablet()

    fun isTabletLayout(): Boolean = isTablet()

    fun isTabletMode(): Boolean = isTablet()

    fun isWideGrid(): Boolean = isTablet()

    fun isWideList(): Boolean = isTablet()

    fun useWideLayout(): Boolean = isTablet()

    fun usePaddedLayout(): Boolean = isTablet()

    fun isPhone(): Boolean = !isTablet()

    /** Phones show menus as a bottom dialog; larger screens as a popup anchored to the menu icon. */
    fun useThreeDotPopup(): Boolean = isTablet()

    /** Phones show the gallery in a pager, tablets in a grid. */
    fun isPagerLayout(): Boolean = !isTablet()

    /** Large tablets, 800dp or more on the shorter side. */
    fun isPadPro(): Boolean = config.smallestScreenWidthDp >= 800

    /** Unfolded foldables: between phone and tablet on the shorter side. */
    fun isFoldable(): Boolean = config.smallestScreenWidthDp in 480..599

    /** The window is at least 600dp wide now, as on tablets or a phone in landscape. */
    fun isWideLayout(): Boolean = config.screenWidthDp >= 600

    fun isWideScreen(): Boolean = isWideLayout()

    fun isCompactLayout(): Boolean = config.screenWidthDp < 360

    @JvmStatic
    fun getScreenWidthDp(): Int = config.screenWidthDp

    fun screenWidthDp(): Int = config.screenWidthDp

    fun screenWidth(): Int = config.screenWidthDp

    fun isLandscape(): Boolean = config.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun isPortrait(): Boolean = config.orientation == Configuration.ORIENTATION_PORTRAIT

    fun isLargeFont(): Boolean = config.fontScale > 1.15f

    fun usesDefaultTextSize(): Boolean = config.fontScale == 1f

    /** Reads the screen again after a resize, so later checks see the current configuration. */
    fun updateScreenInfo() {
        ActivityUtils.getTopActivity()?.let {
            app.resources.updateConfiguration(it.resources.configuration, it.resources.displayMetrics)
        }
    }

    fun isNightMode(): Boolean =
        (config.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    fun isDarkMode(): Boolean = isNightMode()

    fun isDarkTheme(): Boolean = isNightMode()

    fun isLightTheme(): Boolean = !isNightMode()

    // Phones keep portrait pages and turn only for full-screen video; tablets rotate freely and
    // show full-screen pages as floating windows.

    fun isPortraitLocked(): Boolean = !isTablet()

    fun isPortraitOnly(): Boolean = !isTablet()

    fun isFullscreenEnabled(): Boolean = !isTablet()

    fun isFullScreenMode(): Boolean = !isTablet()

    fun isFullScreen(): Boolean = !isTablet()

    fun isFloatingMode(): Boolean = isTablet()

    fun isFloatingWindow(): Boolean = isTablet()

    fun isDialogMode(): Boolean = isTablet()

    fun shouldAdjustToolbar(): Boolean = isTablet()

    fun isScreenAdaptEnabled(): Boolean = isTablet()

    fun isTopPaddingEnabled(): Boolean = isTablet()

    fun useItemSpacing(): Boolean = isTablet()

    fun shouldIndentItems(): Boolean = isTablet()

    fun useSmallPageSize(): Boolean = !isTablet()

    fun useLowQualityThumbnail(): Boolean = !isTablet()

    fun isDividerEnabled(): Boolean = !isTablet()

    fun isDeferredSetupPending(): Boolean = isTablet()

    /** Phones read full screen, under a transparent status bar. */
    fun isImmersiveMode(): Boolean = !isTablet()

    /** System animations are on (animator scale not 0 in developer options). */
    fun isAnimationEnabled(): Boolean =
        Settings.Global.getFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f

    fun isSimpleAnimationMode(): Boolean = !isAnimationEnabled()

    fun shouldSkipAnimations(): Boolean = !isAnimationEnabled()

    fun shouldAnimateWindow(): Boolean = !isAnimationEnabled()

    fun shouldSkipTips(): Boolean = !isAnimationEnabled()

    // ---------------------------------------------------------------- platform levels

    fun isAndroid11(): Boolean = Build.VERSION.SDK_INT >= 30

    fun isLegacyDevice(): Boolean = Build.VERSION.SDK_INT < 29

    /** Before scoped storage, files may go to shared external storage. */
    fun isSupportExternalStorage(): Boolean = Build.VERSION.SDK_INT < 29

    fun isExternalStorageMounted(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /** Hidden fields such as NumberPicker.mSelectionDivider are closed from Android 10. */
    fun isLimited(): Boolean = Build.VERSION.SDK_INT >= 29

    fun canApplyWindowInsets(): Boolean = Build.VERSION.SDK_INT >= 21

    fun canColorNavigationBar(): Boolean = Build.VERSION.SDK_INT >= 21

    fun shouldColorNavigationBar(): Boolean = Build.VERSION.SDK_INT >= 21

    fun isStatusBarTranslucent(): Boolean = Build.VERSION.SDK_INT >= 21

    fun isStatusBarTransparent(): Boolean = Build.VERSION.SDK_INT >= 21

    fun isCustomStatusBarEnabled(): Boolean = Build.VERSION.SDK_INT >= 21

    fun needsStatusBarPadding(): Boolean = Build.VERSION.SDK_INT >= 21

    /** Light status bars with dark icons exist from Android 6. */
    fun canSetStatusBarLightMode(): Boolean = Build.VERSION.SDK_INT >= 23

    fun isLightStatusBarAvailable(): Boolean = Build.VERSION.SDK_INT >= 23

    fun isLightStatusBarSupported(): Boolean = Build.VERSION.SDK_INT >= 23

    fun supportsLightStatusBar(): Boolean = Build.VERSION.SDK_INT >= 23

    fun isStatusBarEnabled(): Boolean = Build.VERSION.SDK_INT >= 23

    /** The status bar takes the reading theme's colour only where light status bar icons exist. */
    fun shouldTintStatusBar(): Boolean = Build.VERSION.SDK_INT >= 23

    fun shouldTintIcons(): Boolean = Build.VERSION.SDK_INT >= 23

    /** Light navigation bars exist from Android 8. */
    fun isLightNavigationBarAvailable(): Boolean = Build.VERSION.SDK_INT >= 26

    fun isImmersiveEnabled(): Boolean = Build.VERSION.SDK_INT >= 26

    /** The system dark theme exists from Android 10. */
    fun supportsNightMode(): Boolean = Build.VERSION.SDK_INT >= 29

    /** Reader themes apply to the HTML article reader only. */
    fun shouldApplyTheme(): Boolean =
        ActivityUtils.getTopActivity()?.javaClass?.simpleName == "HtmlArticleActivity"

    fun shouldSyncSystemUi(): Boolean = Build.VERSION.SDK_INT >= 23

    fun isEdgeToEdge(): Boolean = Build.VERSION.SDK_INT >= 30

    /** PendingIntents must state mutability from Android 12; these are immutable from Android 6. */
    fun getPendingIntentFlags(flags: Int): Int =
        if (Build.VERSION.SDK_INT >= 23) flags or PendingIntent.FLAG_IMMUTABLE else flags

    fun pendingIntentFlags(flags: Int): Int = getPendingIntentFlags(flags)

    fun flagsFor(flags: Int): Int = getPendingIntentFlags(flags)

    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The activity shows a navigation bar: the real screen is taller than the usable one. */
    fun hasNavBar(activity: Activity?): Boolean {
        activity ?: return false
        val display = activity.windowManager.defaultDisplay
        val real = android.graphics.Point()
        val usable = android.graphics.Point()
        display.getRealSize(real)
        display.getSize(usable)
        return real.y > usable.y || real.x > usable.x
    }

    fun isTranslucentStatusBar(activity: Activity?): Boolean {
        val flags = activity?.window?.attributes?.flags ?: return false
        return flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0 ||
            activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0
    }

    fun hasTranslucentStatusBar(activity: Activity?): Boolean = isTranslucentStatusBar(activity)

    fun hasTransparentStatusBar(activity: Activity?): Boolean = isTranslucentStatusBar(activity)

    /** In split screen the system bars stay as they are. */
    fun keepsSystemBars(activity: Activity?): Boolean =
        activity != null && Build.VERSION.SDK_INT >= 24 && activity.isInMultiWindowMode

    fun isActivityDestroyed(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed

    fun isKeyboardShown(): Boolean =
        ActivityUtils.getTopActivity()?.let { KeyboardUtils.isSoftInputVisible(it) } ?: false

    fun isNetworkAvailable(): Boolean {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }

    // ---------------------------------------------------------------- windows

    fun applyStatusBarPadding(activity: Activity, view: View?) {
        view ?: return
        view.setPadding(view.paddingLeft, getStatusBarHeight(activity), view.paddingRight, view.paddingBottom)
    }

    /** The toolbar grows by the status bar height and keeps its content below it. */
    fun fitToolbarToStatusBar(activity: Activity?, toolbar: View?) {
        if (activity == null || toolbar == null) return
        val top = getStatusBarHeight(activity)
        if (toolbar.paddingTop == top) return
        toolbar.setPadding(toolbar.paddingLeft, top, toolbar.paddingRight, toolbar.paddingBottom)
        toolbar.layoutParams?.let { if (it.height > 0) it.height += top }
    }

    /** The started-plan tip below the toolbar. */
    fun showStartedTip(activity: Activity?, anchor: View?) {
        activity ?: return
        val toast = Toast.makeText(activity, getString(R.string.plan_reminder_notice), Toast.LENGTH_SHORT)
        if (anchor != null) toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, anchor.bottom)
        toast.show()
    }

    fun hideSystemUi(activity: Activity) = setImmersiveMode(activity)

    fun enterFullScreen(activity: Activity) = setImmersiveMode(activity)

    fun setImmersiveWindow(window: Window) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    fun setupWindow(window: Window) = setImmersiveWindow(window)

    fun resetSystemUi(activity: Activity) = restoreSystemUi(activity)

    fun resetScreen(activity: Activity) = restoreSystemUi(activity)

    fun setScreenOrientation(activity: Activity?, orientation: Int) =
        org.elvanor.arch.util.setScreenOrientation(activity, orientation)

    fun setOrientation(activity: Activity?, orientation: Int) = setScreenOrientation(activity, orientation)

    fun setKeepScreenOn(activity: Activity, keepOn: Boolean) {
        if (keepOn) activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun tintSeekBar(seekBar: SeekBar?, color: Int) {
        seekBar ?: return
        seekBar.progressDrawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        seekBar.thumb?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun postToView(view: View, action: () -> Unit) {
        view.post(action)
    }

    fun runOnLifecycleState(lifecycle: Lifecycle, state: Lifecycle.State, block: () -> Unit) =
        lifecycle.runWhenState(state, block)

    /** Runs [action] once the activity's loading layout exists, i.e. after its content is set. */
    fun bindLoadingState(activity: Activity, action: () -> Unit) {
        activity.window.decorView.post(action)
    }

    /** Checks on every scroll of the activity's content whether the player is partly hidden. */
    fun bindPlayerHiddenCheck(activity: Activity, check: () -> Any?) {
        activity.window.decorView.viewTreeObserver.addOnScrollChangedListener { check() }
    }

    /** The chosen language applies to web views too, which reset it when first created. */
    fun onWebViewCreated(context: Context) = refreshLocale(context)

    // ---------------------------------------------------------------- activities and fragments

    @JvmField
    var mainActivityRef: WeakReference<BaseMainActivity>? = null

    fun getMainActivity(): MainActivity? = mainActivityRef?.get() as? MainActivity

    fun currentMainActivity(): MainActivity? = getMainActivity()

    fun getCurrentActivity(): Activity? = ActivityUtils.getTopActivity()

    fun getTopActivity(): Activity? = ActivityUtils.getTopActivity()

    fun addFragment(fragment: Fragment, addStack: Boolean) = org.elvanor.arch.util.addFragment(fragment, addStack)

    fun startFragment(fragment: Fragment, addStack: Boolean) = addFragment(fragment, addStack)

    /** Shows [fragment], reusing one already added; with [addStack] it is added on the back stack. */
    fun showFragment(fragment: Fragment, addStack: Boolean? = null): Fragment? {
        if (addStack == null) return showFragmentOnce(fragment)
        addFragment(fragment, addStack)
        return fragment
    }

    /** Saves a property of a fragment in its state bundle under the property's name. */
    fun putProperty(outState: Bundle, property: KProperty0<*>, value: Any?) {
        val key = property.name
        when (value) {
            null -> outState.remove(key)
            is Boolean -> outState.putBoolean(key, value)
            is Int -> outState.putInt(key, value)
            is Long -> outState.putLong(key, value)
            is String -> outState.putString(key, value)
            is Parcelable -> outState.putParcelable(key, value)
            is java.io.Serializable -> outState.putSerializable(key, value)
        }
    }

    fun saveStringState(outState: Bundle, property: KProperty0<String?>, value: String?) =
        putProperty(outState, property, value)

    fun alertDialog(title: String, message: CharSequence, onConfirm: () -> Unit) {
        val activity = ActivityUtils.getTopActivity() ?: return
        AlertDialogBuilder(activity, 0).run {
            this.title = title
            setMessage(message)
            setPositiveButtonRes(R.string.app_ensure) { _, _ -> onConfirm() }
            setNegativeButtonRes(R.string.app_cancel, null)
            show()
        }
    }

    // ---------------------------------------------------------------- links, intents and sharing

    @JvmStatic
    fun openUrl(url: String?) {
        if (!url.isNullOrEmpty()) org.elvanor.arch.util.openUrl(url)
    }

    fun openLink(url: String?) = openUrl(url)

    fun isDeepLinkIntent(intent: Intent?): Boolean = intent.isAppLink()

    fun isLinkIntent(intent: Intent?): Boolean = intent.isAppLink()

    fun isPushIntent(intent: Intent?): Boolean = intent.hasTypeExtra()

    fun hasOpenTarget(intent: Intent?): Boolean = intent.hasTypeExtra() || intent.isAppLink()

    fun hasOpenExtra(intent: Intent?): Boolean = intent?.extras?.isEmpty == false || intent?.data != null

    /** The link or push type that the top activity was opened with. */
    fun getPushPayload(): String? = ActivityUtils.getTopActivity()?.intent?.let {
        it.data?.toString() ?: it.getStringExtra("type")
    }

    /** Shares what [content] gives: an Intent as it is, anything else as text. */
    fun showShareDialog(content: () -> Any?): ShareBottomDialog = org.elvanor.arch.util.showShareDialog {
        when (val value = content()) {
            is Intent -> value
            else -> textIntent(value as? CharSequence ?: "")
        }
    }

    private fun textIntent(text: CharSequence): Intent =
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString())

    fun share(text: () -> String): ShareBottomDialog = shareText(text)

    fun shareText(text: () -> String): ShareBottomDialog = org.elvanor.arch.util.shareText(text)

    fun openShare(content: () -> Any?): ShareBottomDialog = showShareDialog(content)

    fun startShare(content: () -> Any?): ShareBottomDialog = showShareDialog(content)

    // ---------------------------------------------------------------- user and switches

    @get:JvmName("isLoggedInNow")
    val isLoggedIn: Boolean get() = isLoggedIn()

    /** A verified account is signed in. */
    fun isLoggedIn(): Boolean = UserContext.isVerified && UserContext.userId.isNotEmpty()

    fun isUserLoggedIn(): Boolean = isLoggedIn()

    fun getUserId(): String = UserContext.userId

    fun getCurrentUserId(): String = UserContext.userId

    fun getUserInfo(): String = UserContext.userIdOrSequence

    /** Each account keeps its own plan files; signed out they belong to the device. */
    fun getUserDirectory(): String = UserContext.userIdOrSequence

    /** User ids in push messages come without the dashes of the stored form. */
    fun expandUserId(shortId: String): String =
        if (shortId.length == 32 && !shortId.contains("-"))
            "${shortId.substring(0, 8)}-${shortId.substring(8, 12)}-${shortId.substring(12, 16)}-" +
                "${shortId.substring(16, 20)}-${shortId.substring(20)}"
        else shortId

    /** The id a getMessage answer names, as the message queries read it: the account's id as sent, or the device sequence. */
    fun formatUserId(userId: String?): String = userId ?: ""

    /** Insider accounts see the members' plans. */
    fun isMember(): Boolean = isLoggedIn() && UserContext.isInsider

    fun isInsideMode(): Boolean = isMember()

    fun isPlanFlagEnabled(): Boolean = isMember()

    fun isPlanCanOperate(): Boolean = isMember()

    fun isAccountRequired(): Boolean = isMember()

    /** Sync needs the user's consent once an account is signed in. */
    @JvmStatic
    fun isSyncConsentRequired(): Boolean = isLoggedIn()

    private val syncPrefs: SPUtils get() = SPUtils.getInstance("Sync")

    /** Sync is on unless the user switched it off (key "autoSync"). */
    fun isAutoSyncEnabled(): Boolean = syncPrefs.getBoolean("autoSync", true)

    fun isSyncEnabled(): Boolean = isAutoSyncEnabled()

    fun isSyncAllowed(): Boolean = isLoggedIn() && !UserContext.isRestricted

    fun isSyncBlocked(): Boolean = UserContext.isRestricted

    fun canSyncPlans(): Boolean = isSyncAllowed() && isPlanEnabled()

    fun skipPlanSync(): Boolean = !canSyncPlans()

    fun isUploadDisabled(): Boolean = !isSyncAllowed() || !isAutoSyncEnabled()

    /** The privacy settings apply once sync can carry personal data. */
    fun isPrivacyEnabled(): Boolean = isLoggedIn()

    fun isPrivacyDialogRequired(): Boolean = !SPUtils.getInstance("Privacy").getBoolean("agreed", false)

    fun isLiveChatAvailable(): Boolean = ChatAvailability.isChatAvailable()

    fun hasFeatureSwitches(): Boolean = ChatAvailability.modelLiveData.value != null

    fun getChatUrl(): String = ChatAvailability.modelLiveData.value?.home?.url ?: ""

    /** Links to other platforms are confirmed first until the user accepted them. */
    fun needsLinkConfirmation(): Boolean = !SPUtils.getInstance("Privacy").getBoolean("linkConfirmed", false)

    /** Keyboard opens by itself only on phones in portrait with no hardware keyboard. */
    fun isAutoKeyboardBlocked(): Boolean = config.keyboard != Configuration.KEYBOARD_NOKEYS

    fun isAutoKeyboardEnabled(): Boolean = !isTablet()

    fun isAutoKeyboardSuppressed(): Boolean = isLandscape()

    /** Records the sign-in way the user picked last. */
    fun saveCurrentPlatform(platform: Any?) {
        SPUtils.getInstance("Login").put("platform", platform?.toString() ?: "")
    }

    fun shouldRecordActivity(): Boolean = true

    @JvmStatic
    fun isDebugBuild(): Boolean =
        (app.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** The install channel from the manifest meta-data "CHANNEL", else the installer package. */
    val appChannel: String by lazy {
        runCatching {
            app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString("CHANNEL")
        }.getOrNull() ?: runCatching { app.packageManager.getInstallerPackageName(app.packageName) }.getOrNull() ?: ""
    }

    // ---------------------------------------------------------------- clicks, jobs and actions

    private var lastClickTime = 0L

    /** A second click within half a second of the last one. */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClickTime < 500
        lastClickTime = now
        return fast
    }

    /** What the quick action on the player does next: 0 download, 1 open the current list. */
    @JvmField
    var actionType: Int = 0

    fun setActionType(type: Int) {
        actionType = type
    }

    fun runAction(action: () -> Unit) = action()

    fun runCallback(action: () -> Unit) = action()

    fun runWithCheck(action: () -> Unit) {
        if (!isFastClick()) action()
    }

    fun isDialogShowing(): Boolean = AlertDialogBuilder.createCount > 0

    /** Opens (true) or closes the main screen's navigation drawer. */
    fun toNavigation(open: Boolean) {
        val drawer = getMainActivity()?.moreHelper?.drawerLayout ?: return
        if (open) drawer.openDrawer(GravityCompat.START) else drawer.closeDrawer(GravityCompat.START)
    }

    /** Asks for the notification permission (Android 13+); once granted the message topics are refreshed, [onDenied] runs when it is refused. */
    fun requestNotificationPermission(onDenied: () -> Unit) {
        val permission = android.Manifest.permission.POST_NOTIFICATIONS
        if (Build.VERSION.SDK_INT < 33 || PermissionUtils.isGranted(permission)) return
        PermissionUtils.permission(permission).callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() = org.elvanor.more.fcm.FcmUtil.onPermissionGranted()

            override fun onDenied() = onDenied()
        }).request()
    }

    // ---------------------------------------------------------------- dates and durations

    /** Parses an ISO time such as "2020-01-31T08:00:00" (UTC) to "yyyy-MM-dd" in the local zone. */
    fun parseDate(time: String): String {
        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        parser.timeZone = TimeZone.getTimeZone("UTC")
        return runCatching { formatDate(parser.parse(time)!!) }.getOrDefault(time)
    }

    /** A date in the chosen locale's medium style. */
    fun formatDate(date: Date): String =
        java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, getPrefLocale()).format(date)

    fun formatDate(time: Long): String = formatDate(Date(time))

    /** A server date "yyyy-MM-dd..." in the chosen locale; other text is kept. */
    fun formatDate(date: String?): String {
        date ?: return ""
        val parsed = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date) }.getOrNull()
        return if (parsed != null) formatDate(parsed) else date
    }

    /** The day of a time in milliseconds, "yyyy-MM-dd". */
    fun formatDay(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(time))

    /** Seconds as "m:ss" or "h:mm:ss"; other text such as "12:05" is kept. */
    fun formatDuration(duration: Any?): String {
        val seconds = when (duration) {
            is Number -> duration.toLong()
            is String -> duration.toLongOrNull() ?: return duration
            else -> return ""
        }
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%d:%02d", m, s)
    }

    /**
     * Short labels of [count] days from [start], one a day, in the chosen locale; today's day is
     * labelled plan_today, which the plan screens look for to find today.
     */
    fun buildDayLabels(start: Date, count: Int): ArrayList<String> {
        val format = SimpleDateFormat("MM/dd", getPrefLocale())
        val day = SimpleDateFormat("yyyyMMdd", Locale.US)
        val today = day.format(Date())
        val calendar = Calendar.getInstance()
        calendar.time = start
        val labels = ArrayList<String>(count)
        repeat(count) {
            val label = format.format(calendar.time)
            labels.add(if (day.format(calendar.time) == today) Utils.getApp().getString(R.string.plan_today) else label)
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        return labels
    }

    fun buildDayDates(start: Date, count: Int): ArrayList<String> = buildDayLabels(start, count)

    // ---------------------------------------------------------------- reminders

    private val alarmPrefs: SPUtils get() = SPUtils.getInstance("PlanAlarms")

    /** "0|2|5" to the week days 0, 2 and 5; empty for a one-shot reminder. */
    fun parseWeekArray(weekArray: String?): List<Int> =
        weekArray?.split("|")?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()

    /**
     * Sets one alarm. [type] 1 repeats daily, 2 weekly on [weekDay] (1 = Sunday), 0 fires once.
     * The request code is remembered so that all alarms can be cancelled on sign-out.
     */
    fun scheduleAlarm(
        context: Context, reminderId: String, type: Int, requestCode: Int, hour: Int, minute: Int,
        weekDay: Int, label: String?, callback: (() -> Unit)?
    ) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val interval = when (type) {
            1 -> AlarmManager.INTERVAL_DAY
            2 -> AlarmManager.INTERVAL_DAY * 7
            else -> 0L
        }
        if (type == 2) {
            calendar.set(Calendar.DAY_OF_WEEK, weekDay)
            while (calendar.timeInMillis <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_YEAR, 7)
        } else if (calendar.timeInMillis <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        val intent = Intent(context, AlarmReceiver::class.java)
            .putExtra("id", requestCode)
            .putExtra("label", label)
            .putExtra("action", reminderId)
            .putExtra("lang", getApiLang())
            .putExtra("intervalMillis", interval)
        val pending = PendingIntent.getBroadcast(context, requestCode, intent, flagsFor(PendingIntent.FLAG_CANCEL_CURRENT))
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pending)
        alarmPrefs.put(requestCode.toString(), reminderId)
        callback?.invoke()
    }

    fun cancelAlarm(context: Context, requestCode: Int, reminderId: String?) {
        val intent = Intent(context, AlarmReceiver::class.java).putExtra("action", reminderId)
        val pending = PendingIntent.getBroadcast(context, requestCode, intent, flagsFor(PendingIntent.FLAG_CANCEL_CURRENT))
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(pending)
        pending.cancel()
        alarmPrefs.remove(requestCode.toString())
    }

    /**
     * Sets the alarms of a reminder as ReminderSettingFragment does: request codes alarmId*10 + 8
     * daily, + day + 1 per week day, + 0 once. A reminder without an alarm id gets a new one,
     * handed to [onAlarmId].
     */
    fun scheduleReminder(
        context: Context, repeated: Boolean, reminderId: String, alarmId: Int, label: String?,
        weekDays: List<Int>, hour: Int, minute: Int, onAlarmId: (Int) -> Unit
    ) {
        val id = if (alarmId > 0) alarmId else (System.currentTimeMillis() / 1000 % 100000).toInt()
        when {
            !repeated || weekDays.isEmpty() -> scheduleAlarm(context, reminderId, 0, id * 10, hour, minute, -1, label, null)
            weekDays.size == 7 -> scheduleAlarm(context, reminderId, 1, id * 10 + 8, hour, minute, -1, label, null)
            else -> for (n in weekDays) scheduleAlarm(context, reminderId, 2, id * 10 + n + 1, hour, minute, n + 1, label, null)
        }
        onAlarmId(id)
    }

    /** Sets a stored reminder again, e.g. after a database upgrade. */
    fun setReminder(context: Context, reminder: ReminderEntity) {
        if (!reminder.isOn) return
        val time = runCatching {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).parse(reminder.time)
        }.getOrNull() ?: return
        val calendar = Calendar.getInstance()
        calendar.time = time
        scheduleReminder(
            context, reminder.isRepeated, reminder.id, reminder.alarmId, reminder.label,
            parseWeekArray(reminder.weekArray), calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE)
        ) { reminder.alarmId = it }
    }

    fun cancelReminder(context: Context, reminder: ReminderEntity) {
        for (offset in 0..8) cancelAlarm(context, reminder.alarmId * 10 + offset, reminder.id)
    }

    /** Cancels every alarm this app set. */
    fun cancelReminders(context: Context) {
        for ((code, reminderId) in alarmPrefs.all) {
            code.toIntOrNull()?.let { cancelAlarm(context, it, reminderId?.toString()) }
        }
    }

    // ---------------------------------------------------------------- images

    /** Loads [url] into [view] with [placeholder] while loading and on failure. */
    fun loadImage(view: ImageView?, url: Any?, placeholder: Int?) {
        view ?: return
        val request = Glide.with(view).load(url)
        if (placeholder != null) request.placeholder(placeholder).error(placeholder).into(view)
        else request.into(view)
    }

    /**
     * Loads an album cover from the local [file] when it exists, else from [url]; [prefer565] trades
     * colour depth for memory and a positive [size] loads a square of that many pixels.
     */
    fun loadImage(view: ImageView?, file: Any?, url: Any?, placeholder: Int, prefer565: Boolean, size: Int) {
        view ?: return
        val source = if (file is java.io.File && file.exists()) file else url
        var request = Glide.with(view).load(source).placeholder(placeholder).error(placeholder)
        if (prefer565) request = request.format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
        if (size > 0) request = request.override(size, size)
        request.into(view)
    }

    fun load(view: ImageView?, url: Any?, placeholder: Int?) = loadImage(view, url, placeholder)

    fun loadInto(view: ImageView?, url: Any?, placeholder: Int?) = loadImage(view, url, placeholder)

    /**
     * Loads a book cover from the local [file] when it exists, else from [url]. [onStart] runs
     * first; [onResult] gets true when the cover failed to load.
     */
    fun loadCover(
        view: ImageView?, file: Any?, url: Any?, onStart: (() -> Unit)?, onResult: ((Boolean) -> Unit)?
    ) {
        view ?: return
        onStart?.invoke()
        val source = if (file is java.io.File && file.exists()) file else url
        Glide.with(view).load(source).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                onResult?.invoke(true)
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                onResult?.invoke(false)
                return false
            }
        }).into(view)
    }

    /** Drops the memory cache, so a replaced image at [url] is loaded again. */
    fun clearImageCache(url: String?) {
        Glide.get(app).clearMemory()
    }

    fun onCachesCleared(context: Context) {
        Glide.get(context).clearMemory()
    }

    // ---------------------------------------------------------------- encryption

    /** RSA with the server's public key (X.509, Base64), in 117-byte blocks, as Base64. */
    fun encrypt(text: String?, publicKey: String): String {
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val data = (text ?: "").toByteArray(Charsets.UTF_8)
        val out = java.io.ByteArrayOutputStream()
        var offset = 0
        while (offset < data.size) {
            val len = minOf(117, data.size - offset)
            out.write(cipher.doFinal(data, offset, len))
            offset += len
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    fun rsaEncrypt(text: String?, publicKey: String): String = encrypt(text, publicKey)

    fun encryptRsa(text: String?, publicKey: String): String = encrypt(text, publicKey)

    fun encryptWithKey(text: String?, publicKey: String): String = encrypt(text, publicKey)

    fun encryptLocal(text: String?, publicKey: String): String = encrypt(text, publicKey)

    fun encode(text: String?, publicKey: String): String = encrypt(text, publicKey)

    /** Request payloads are sent Base64-encoded. */
    fun encode(text: String): String = Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    fun encodeParam(text: String): String = encode(text)

    /** Base64 payloads back to text; text that is not Base64 is returned as it is. */
    fun decodeResult(text: String?): String {
        text ?: return ""
        return runCatching { String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8) }.getOrDefault(text)
    }

    fun decodeEmail(text: String?): String = decodeResult(text)

    /**
     * Values stored encrypted with a public key cannot be read back on the device: the server holds
     * the private key. The stored form is what is sent.
     */
    fun decrypt(text: String): String = text

    /** The stored, encrypted password, made safe for a form field. */
    fun encodePassword(password: String?): String = URLEncoder.encode(password ?: "", "UTF-8")

    // ---------------------------------------------------------------- debug log

    @JvmStatic
    fun debugLog(): DebugLog = DebugLog.instance

    val debugLog: DebugLog get() = DebugLog.instance

    fun getLogger(): DebugLog = DebugLog.instance

    // ---------------------------------------------------------------- analytics (GAEventSendUtil)

    @JvmStatic
    fun logEvent(event: String?) = GAEventSendUtil.logEvent(event ?: "")

    @JvmStatic
    fun logEvent(event: String?, name: String?) = GAEventSendUtil.logNamedEvent(event ?: "", name)

    /** Audio searches: 0 hymns, 1 daily words, 2 readings, 3 lyrics, 4 list page. */
    fun logEvent(searchType: Int, keyword: String?) = GAEventSendUtil.logAudioSearch(keyword ?: "", searchType)

    fun logSearchEvent(searchType: Int, keyword: String?) = GAEventSendUtil.logAudioSearch(keyword ?: "", searchType)

    fun saveSearchKeyword(searchType: Int, keyword: String?) = GAEventSendUtil.logAudioSearch(keyword ?: "", searchType)

    fun trackEvent(searchType: Int, keyword: String?) = GAEventSendUtil.logAudioSearch(keyword ?: "", searchType)

    fun trackEvent(event: String?) = GAEventSendUtil.logEvent(event ?: "")

    fun trackEvent(event: String?, name: String?) = GAEventSendUtil.logNamedEvent(event ?: "", name)

    fun trackClick(event: String?, name: String?) = GAEventSendUtil.logNamedEvent(event ?: "", name)

    fun recordEvent(event: String?) = GAEventSendUtil.logEvent(event ?: "")

    fun logPage(fragment: Fragment, screenName: String?) = GAEventSendUtil.setCurrentScreen(fragment, screenName ?: "")

    fun setPageName(fragment: Fragment, screenName: String?) = GAEventSendUtil.setCurrentScreen(fragment, screenName ?: "")

    fun setPageTitle(fragment: Fragment, screenName: String?) = GAEventSendUtil.setCurrentScreen(fragment, screenName ?: "")

    fun setFragmentTitle(fragment: Fragment, screenName: String?) = GAEventSendUtil.setCurrentScreen(fragment, screenName ?: "")

    fun doIconReport(fragment: Fragment, screenName: String?) = GAEventSendUtil.setCurrentScreen(fragment, screenName ?: "")

    fun trackPage(fragment: Fragment, screenName: String?) = GAEventSendUtil.setCurrentScreen(fragment, screenName ?: "")

    fun trackPage(activity: Activity, screenName: String?) = GAEventSendUtil.sendScreenViewWithClass(activity.javaClass.simpleName, screenName ?: "")

    fun trackPage(screenName: String?) = GAEventSendUtil.sendScreenView(screenName ?: "")

    fun logPageView(screenName: String?) = GAEventSendUtil.sendScreenView(screenName ?: "")

    fun setCurrentPageTitle(className: String, title: Any?) =
        GAEventSendUtil.sendScreenViewWithClass(className, titles[className] ?: title.toString())

    /** 0 shuffle, 1 multiple choice, 2 download all, 3 sort. */
    fun reportEvent(id: Int) = GAEventSendUtil.logPlayModeClick(id)

    fun logAudioListClick(id: Int) = GAEventSendUtil.logPlayModeClick(id)

    /** 0 add, 1 collect, 2 download, 3 upgrade quality, 4 share, 5 video, 6 delete. */
    fun logMenuItemClick(id: Int) = GAEventSendUtil.logAudioListMenuClick(id)

    fun logAudioMoreClick(id: Int) = GAEventSendUtil.logAudioListMenuClick(id)

    fun reportMoreClick(id: Int) = GAEventSendUtil.logAudioPlayerAction(id)

    fun reportSettingClick(id: Int) = GAEventSendUtil.logAudioSettings(id)

    /** 0 mini player, 1 player page. */
    fun recordAction(position: Int) = GAEventSendUtil.logAudioPlayerPosition(position)

    fun onPlayStarted(position: Int) = GAEventSendUtil.logAudioPlayerPosition(position)

    fun onAlbumOpened(album: Album) = GAEventSendUtil.logAlbumOpen(album)

    fun addToHistory(track: Track) = GAEventSendUtil.logTrackClick(track)

    fun logAddToPlaylist(name: String?) = GAEventSendUtil.logVideoAddToList(name ?: "")

    fun recordPlaylistName(name: String?) = GAEventSendUtil.logVideoAddToList(name ?: "")

    fun recordVideoTitle(title: String?) = GAEventSendUtil.logVideoPlay(title ?: "")

    fun recordTitle(title: String?) = GAEventSendUtil.logVideoCategoryClick(title ?: "")

    fun logArticleClick(category: String?, title: String?) = GAEventSendUtil.logArticleRead(category ?: "", title ?: "")

    fun reportArticleOpened(category: String?, title: String?) = GAEventSendUtil.logArticleRead(category ?: "", title ?: "")

    fun logNewsArticleClick(category: String?, title: String?) = GAEventSendUtil.logArticleRead(category ?: "", title ?: "")

    fun logItemClick(category: String?, title: String?) = GAEventSendUtil.logArticleRead(category ?: "", title ?: "")

    fun logVideoClick(category: String?, title: String?) = GAEventSendUtil.logHomeVideoPlay(category ?: "", title)

    fun logNewsVideoClick(category: String?, title: String?) = GAEventSendUtil.logHomeVideoPlay(category ?: "", title)

    fun logBookClick(title: String?) = GAEventSendUtil.logClassicVerseRead(title ?: "")

    fun reportBookOpened(title: String?) = GAEventSendUtil.logClassicVerseRead(title ?: "")

    fun logCategoryMoreClick(category: String?) = GAEventSendUtil.logMoreButtonClick(category ?: "")

    fun logListModeEvent(mode: String?) = GAEventSendUtil.logBookModeSwitch(mode)

    fun recordDisplayStyle(mode: String?) = GAEventSendUtil.logBookModeSwitch(mode)

    fun logLoginType(type: String?) = GAEventSendUtil.logLoginMethod(type ?: "")

    fun trackLogin(type: String?) = GAEventSendUtil.logLoginMethod(type ?: "")

    fun logChatOpen(from: String?, platform: String?) = GAEventSendUtil.logOnlineChatClick(from ?: "", platform ?: "")

    fun logSourceEvent(from: String?, platform: String?) = GAEventSendUtil.logOnlineChatClick(from ?: "", platform ?: "")

    fun logPlanClick(title: String?, category: String?) = GAEventSendUtil.logPlanSelect(title, category)

    fun logPlanCategoryClick(category: String?) = GAEventSendUtil.logPlanMoreClick(category)

    fun logPlanContentClick(title: String?) = GAEventSendUtil.logPlanArticleRead(title)
}
