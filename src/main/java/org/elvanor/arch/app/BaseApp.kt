/*
 * Sets up the application process. The constructor registers static factories and player icon
 * resources on several UI classes. onCreate initializes Utils once, measures how Myanmar text
 * renders, configures crash handling, routing and logging, and builds the ViewPump inflation
 * chain. The optional font interceptor in that chain depends on the locale and the Myanmar result,
 * so the measurement must come before the font choice. Finally it registers a custom layout
 * attribute handler, fixes the night mode and registers theme attributes.
 */
package org.elvanor.arch.app

import com.alibaba.android.arouter.launcher.ARouter
import adapt.PercentMarginTopAdapt
import com.blankj.utilcode.util.LogUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import app.view.CustomViewInflater
import carbon.custom.BadgeView
import carbon.custom.LoadingLayout
import carbon.custom.ThumbnailView
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.s_2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import io.github.inflationx.viewpump.ViewPump
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2
import nightmode.ThemeInterceptor
import nightmode.ThemeManager
import org.lorsavan.screenadapt.ScreenAdaptInterceptor
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils
import player.PlayerIcons
import razerdp.custom.ThreeDotListPopup
import richtext.RichTextHelper
import app.util3.CodelessEventsSetup

open class BaseApp: MultiDexApplication() {

    /**
     * This runs in the constructor, so these static factories and icon values are in place before
     * onCreate runs.
     */
    init {
        LoadingLayout.setInitializer(CodelessEventsSetup(25))
        BadgeView.setsInitializer(CodelessEventsSetup(26))
        SmartRefreshLayout.setDefaultRefreshInitializer(CodelessEventsSetup(27))
        SmartRefreshLayout.setDefaultRefreshFooterCreator(CodelessEventsSetup(28))
        ThreeDotListPopup.B = RichTextHelper()
        ThreeDotListPopup.C = j_2(this, 9)
        ThumbnailView.A = CodelessEventsSetup(29)
        // The player icon and tint values are resource ids, not loaded drawables or colors.
        PlayerIcons.play = R.drawable.ic_yt_player_play
        PlayerIcons.pause = R.drawable.ic_yt_player_pause
        PlayerIcons.fullscreen = R.drawable.ic_yt_player_fullscreen
        PlayerIcons.fullscreenExit = R.drawable.ic_yt_player_fullscreen_exit
        PlayerIcons.progress = R.drawable.ic_player_progress
        PlayerIcons.tintColor = R.color.button1
    }

    override fun onCreate() {
        super.onCreate()
        // Only the first call sets this field and runs Utils.init.
        if (d0_2.g == null) {
            d0_2.g = this
            Utils.init(this)
        }

        // The result is cached in a static field, so a later onCreate in the same process only
        // logs and keeps it.
        if (s_2.a != null) {
            Log.i("MDetect", "MDetect was already initialized.")
        } else {
            // A stacked consonant pair measuring as wide as a single consonant means Myanmar Unicode rendering
            val tvMyanmar = TextView(this).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                text = "\u1000"
            }
            tvMyanmar.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val myanmarWidth = tvMyanmar.measuredWidth
            tvMyanmar.text = "\u1000\u1039\u1000"
            tvMyanmar.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            s_2.a = myanmarWidth == tvMyanmar.measuredWidth
        }
        // Runs before ARouter and the view setup, so crash handling is already configured for
        // failures in the rest of onCreate.
        initCaoc()
        ARouter.init(this)

        // Turns off LogUtils output for the whole app.
        LogUtils.getConfig().setLogSwitch(false)

        // Example: a Myanmar locale gets Noto Sans Myanmar when s_2.a() is true and Zawgyi
        // otherwise, Arabic gets Noto Sans Arabic, and any other locale yields null and no font
        // interceptor.
        val myanmarFont = when {
            AppUtils.isMyanmar() -> if (s_2.a()) {
                "fonts/NotoSansMyanmarUI-Regular.ttf"
            } else {
                "fonts/Zawgyi-One-2009.ttf"
            }
            AppUtils.isArabic() -> "fonts/NotoSansArabicUI-Regular.ttf"
            else -> null
        }?.takeIf { it.isNotEmpty() }?.run {
            CalligraphyInterceptor(CalligraphyConfig.Builder().setDefaultFontPath(this).setFontAttrId(io.github.inflationx.calligraphy3.R.attr.fontPath).build())
        }

        // Interceptors are added in list order, and the font interceptor, when present, sits
        // between the two ThemeInterceptors and ScreenAdaptInterceptor.
        val interceptors = if (myanmarFont != null) {
            listOf(ThemeInterceptor(0), ThemeInterceptor(1), myanmarFont, ScreenAdaptInterceptor(), CustomViewInflater())
        } else {
            listOf(ThemeInterceptor(0), ThemeInterceptor(1), ScreenAdaptInterceptor(), CustomViewInflater())
        }
        ViewPump.init(ViewPump.builder().apply { interceptors.forEach { addInterceptor(it) } }.build())

        // The percent_marginTop value must be two integers joined by an underscore, e.g. 10_100
        // gives PercentMarginTopAdapt(view, 10, 100); a value without an underscore fails at
        // split[1].
        ScreenAdaptInterceptor.cache.put("percent_marginTop", { view, attrValue ->
            val split = attrValue.split("_")
            PercentMarginTopAdapt(view, split[0].toInt(), split[1].toInt())
        })

        // 2 and 1 are AppCompat's MODE_NIGHT_YES and MODE_NIGHT_NO, so the app is forced into one
        // mode instead of following the system.
        if (com.bumptech.glide.e.H()) {
            AppCompatDelegate.setDefaultNightMode(2)
        } else {
            AppCompatDelegate.setDefaultNightMode(1)
        }

        // Adds every attribute id in the Book styleable array to ThemeManager.activities.
        ThemeManager.activities.addAll(R.styleable.Book.toTypedArray())
    }

    /**
     * Copies every field from the current CustomActivityOnCrash config and then overrides a few, so
     * settings not overridden carry over unchanged.
     */
    private fun initCaoc() {
        val deBugBuilder = CustomActivityOnCrash.getConfig()
        val builder = CaocConfig()

        builder.backgroundMode = deBugBuilder.backgroundMode
        builder.enabled = deBugBuilder.enabled
        builder.showErrorDetails = deBugBuilder.showErrorDetails
        builder.showRestartButton = deBugBuilder.showRestartButton
        builder.logErrorOnRestart = deBugBuilder.logErrorOnRestart
        builder.trackActivities = deBugBuilder.trackActivities
        builder.minTimeBetweenCrashesMs = deBugBuilder.minTimeBetweenCrashesMs
        builder.errorDrawable = deBugBuilder.errorDrawable
        builder.errorActivityClass = deBugBuilder.errorActivityClass
        builder.restartActivityClass = deBugBuilder.restartActivityClass
        //noinspection ConstantConditions
        builder.eventListener = deBugBuilder.eventListener

        // These overrides come after the copy, so they replace the carried values; 5000 ms means
        // crashes closer than 5 seconds apart count as repeated.
        builder.backgroundMode = 1

        builder.logErrorOnRestart = true
        builder.trackActivities = true

        builder.minTimeBetweenCrashesMs = 5000

        // No event listener is kept, and crashes open ErrorActivity.
        builder.eventListener = null
        builder.errorActivityClass = ErrorActivity::class.java

        CustomActivityOnCrash.setConfig(builder)
    }

    companion object {
        /**
         * Starts true, and finalInitialized reads and writes this same field.
         */
        var initialized = true

        /** The same flag, under the name the home screen reads it by. */
        var finalInitialized: Boolean
            get() = initialized
            set(value) {
                initialized = value
            }
    }
}
