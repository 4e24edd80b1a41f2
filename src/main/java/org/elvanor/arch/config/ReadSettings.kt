/*
 * Holds the reader's display settings as one object: stored values sit behind delegated
 * properties, and derived getters turn stored indexes into multipliers, minutes, theme style ids
 * and pixel sizes. A caller passes a lifecycle owner to observe and gets a ReadSettingObserver
 * back. That observer registers on the owner's lifecycle and on the settings file, and it drops
 * both registrations when the owner reaches ON_DESTROY. notifyListeners pushes the current theme
 * style to the listener of each registered observer. On first access, the init block copies
 * recognised values from an older preferences file into these properties and then deletes that
 * file.
 */
package org.elvanor.arch.config

import android.content.SharedPreferences

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.x_2

import org.elvanor.arch.util.AppUtils

import java.io.File

import nightmode.NightModeUtils

import org.elvanor.arch.R

/**
 * 阅读设置单例
 *
 * 设置项通过属性代理保存在 SharedPreferences 中；[observe] 注册的观察者在 ON_DESTROY 时移除
 */
object ReadSettings : x_2("ReadSettings") {

    /** 默认文字大小：手机 18，否则 20 */
    val defaultTextSize: Int
        get() = if (AppUtils.isPhone()) 18 else 20

    /** 默认边距（像素） */
    val defaultMargin: Int
        get() = SizeUtils.dp2px(if (AppUtils.isPhone()) 24f else if (ScreenUtils.isLandscape()) 120f else 72f)

    // ---------- 以下属性经属性代理与 SharedPreferences 同步 ----------

    private val textSizeSetting = m(defaultTextSize)
    var textSize: Int by textSizeSetting

    /**
     * The default index 1 falls to the else branch of lineSpacing, giving 1.2f.
     */
    private val lineSpacingSetting = m(1)   // 0:小 1:中 2:大
    var lineSpacingIndex: Int by lineSpacingSetting

    private val screenBrightnessSetting = m(-1)
    var screenBrightness: Int by screenBrightnessSetting

    /** 是否自动亮度 */
    private val autoBrightnessSetting = g(true)
    var autoBrightness: Boolean by autoBrightnessSetting

    private val themeSetting = m(0)         // 0:白 1:棕 2:米 3:绿 4:夜
    var theme: Int by themeSetting

    private val pageModeSetting = m(0)
    var pageMode: Int by pageModeSetting

    private val screenSaveSetting = m(0)    // 对应 [screenSaveMinutes]
    var screenSave: Int by screenSaveSetting

    private val noteStyleSetting = m(4)
    var noteStyle: Int by noteStyleSetting

    // ---------- 简化访问 ----------

    /** 行间距倍率 */
    val lineSpacing: Float
        get() = when (lineSpacingIndex) {
            0 -> 1.0f  // Small
            2 -> 1.5f  // Large
            else -> 1.2f  // Medium
        }

    /** 屏幕常亮时间（分钟） */
    val screenSaveMinutes: Int
        get() = when (screenSave) {
            0 -> 0
            1 -> 5
            2 -> 15
            3 -> 30
            else -> 7 * 24 * 60  // 7 天
        }

    /** The settings file the observers listen to. */
    internal val f: SharedPreferences
        get() = a

    /** 当前主题样式资源 id */
    val themeResId: Int
        get() = when {
            // Night mode overrides the stored theme. Theme 4 and any unknown value also resolve to
            // NightTheme.
            NightModeUtils.isNightMode() -> R.style.NightTheme
            else -> when (theme) {
                0 -> R.style.WhiteTheme
                1 -> R.style.BrownTheme
                2 -> R.style.BeigeTheme
                3 -> R.style.GreenTheme
                4 -> R.style.NightTheme
                else -> R.style.NightTheme
            }
        }

    /**
     * The map keeps each observer's owner so that destroy can detach the observer from that
     * owner's lifecycle.
     */
    private val observers = mutableMapOf<ReadSettingObserver, LifecycleOwner>()

    // ---------- 观察者注册 ----------

    fun observe(owner: LifecycleOwner, listener: ReadSettingListener): ReadSettingObserver =
        ReadSettingObserver(listener).also {
            owner.lifecycle.addObserver(it)
            observers[it] = owner
        }

    /**
     * This only calls onThemeChanged; the other listener callbacks are not triggered from here.
     */
    fun notifyListeners() {
        for ((observer, _) in observers) {
            observer.listener?.onThemeChanged(themeResId)
        }
    }

    // ---------- 设置监听 ----------

    interface ReadSettingListener {
        fun onThemeChanged(themeResId: Int)
        fun onTextSizeChanged(textSize: Int)
        fun onScreenBrightnessChanged(brightness: Int)
        fun onPageModeChanged(mode: Int)
        fun onNoteStyleChanged(style: Int)
        fun onLineSpacingChanged(spacing: Float)
    }

    /**
     * Every callback except onThemeChanged gets an empty body, so subclasses still have to
     * implement the theme callback.
     */
    abstract class ReadSettingListenerAdapter : ReadSettingListener {
        override fun onTextSizeChanged(textSize: Int) {}
        override fun onScreenBrightnessChanged(brightness: Int) {}
        override fun onPageModeChanged(mode: Int) {}
        override fun onNoteStyleChanged(style: Int) {}
        override fun onLineSpacingChanged(spacing: Float) {}
    }

    // ---------- 观察者 ----------

    class ReadSettingObserver(var listener: ReadSettingListener?) : LifecycleObserver {
        private var preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener? =
            SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            }.also { f.registerOnSharedPreferenceChangeListener(it) }

        /**
         * The preference listener is unregistered before it is nulled, because unregistering needs
         * the same instance that was registered.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun destroy() {
            f.unregisterOnSharedPreferenceChangeListener(preferenceListener)
            preferenceListener = null
            listener = null
            // The owner is looked up before the map entry is removed. Reversing these two steps
            // would leave the observer attached to the lifecycle.
            observers[this]?.lifecycle?.removeObserver(this)
            observers.remove(this)
        }
    }

    /** 菜单高度（像素） */
    val menuHeight: Int
        get() = when {
            // Phones narrower than 360dp get 40dp, other phones get 48dp, and non-phones get 56dp,
            // all converted to pixels.
            AppUtils.isPhone() -> {
                if (AppUtils.screenWidthDp() < 360) SizeUtils.dp2px(40f) else SizeUtils.dp2px(48f)
            }
            else -> SizeUtils.dp2px(56f)
        }

    private val menuHeightPx = SizeUtils.dp2px(48f)

    // ---------- 旧配置迁移 ----------

    init {
        // 从旧配置中迁移数据
        val cnCfg = File(Utils.getApp().cacheDir.parentFile, "shared_prefs/book_read_prefs.xml")
        if (cnCfg.exists()) {
            val oldConfig = SPUtils.getInstance("book_read_prefs")
            // 读取配置信息，逐个对比
            if (oldConfig.contains("line_spacing")) {
                try {
                    val lineSpacing = oldConfig.getFloat("line_spacing", 1.5f)
                    // The old multiplier maps to an index. For example, an old 1.5f becomes index
                    // 1, which lineSpacing reads back as 1.2f. Any value other than 1.2f or 1.5f
                    // becomes index 2.
                    val newIndex = when (lineSpacing) {
                        1.2f -> 0 // Small (1.0)
                        1.5f -> 1 // Medium (1.2)
                        else -> 2 // Large (1.5)
                    }
                    lineSpacingIndex = newIndex
                } catch (e: Exception) {
                }
            }
            if (oldConfig.contains("paging_anim")) {
                try {
                    val pagingAnim = oldConfig.getInt("paging_anim", -1)
                    // Old values 0 and 1 swap places; any other value is copied unchanged.
                    val newIndex = when (pagingAnim) {
                            1 -> 0
                            0 -> 1
                            else -> pagingAnim
                        }
                    pageMode = newIndex
                } catch (e: Exception) {
                }
            }
            // 旧值可能是 Int 或 Float，两种都尝试读取
            if (oldConfig.contains("Text Size")) {
                try {
                    // An old 30 falls outside 12..28, so it is replaced by defaultTextSize, which
                    // is 18 on a phone.
                    val textSize = oldConfig.getInt("Text Size", -1)
                    this.textSize =
                        if (textSize > 28 || textSize < 12) defaultTextSize else textSize
                } catch (e: Exception) {
                }
                // The Float read runs even after a successful Int read. If either read throws, for
                // example because the stored type differs, its catch leaves the value from the
                // other attempt in place.
                try {
                    val textSize = oldConfig.getFloat("Text Size", -1f)
                    this.textSize = (
                        if (textSize > 28 || textSize < 12) defaultTextSize.toFloat()
                        else textSize
                    ).toInt()
                } catch (e: Exception) {
                }
            }
            if (oldConfig.contains("screen_save_time")) {
                try {
                    val screenSaveTime = oldConfig.getInt("screen_save_time", -1)
                    // Old values are in milliseconds. For example, 5*60*1000 = 300000 becomes
                    // index 1, which screenSaveMinutes reads as 5. The 7-day product, 604800000,
                    // still fits in Int.
                    when (screenSaveTime) {
                        5*60*1000 -> screenSave = 1
                        15*60*1000 -> screenSave = 2
                        30*60*1000 -> screenSave = 3
                        7*24*60*60*1000 -> screenSave = 4
                    }
                    // 其他值不迁移
                } catch (e: Exception) {
                }
            }
            if (oldConfig.contains("note_style")) {
                try {
                    // The old value is copied without a range check; a missing key is already
                    // excluded by contains.
                    noteStyle = oldConfig.getInt("note_style", -1)
                } catch (e: Exception) {
                }
            }
            if (oldConfig.contains("Background Type")) {
                try {
                    val backgroundType = oldConfig.getInt("Background Type", 0)
                    // Old type 1 stays theme 1, and old type 2 becomes theme 3. Every other value
                    // falls back to theme 0.
                    val newTheme = when (backgroundType) {
                        1 -> 1
                        2 -> 3
                        else -> 0
                    }
                    theme = newTheme
                } catch (e: Exception) {
                }
            }
            // The file is deleted even when some reads failed, so values that failed to migrate
            // are not retried.
            FileUtils.delete(cnCfg)
        }
    }
}
