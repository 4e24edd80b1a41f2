/*
 * Holds the reader screen's display settings in one shared instance, each value read and written
 * through its companion pref object and its entry in properties. The first time the companion
 * loads, it copies any values found in the old book_read_prefs file into the new settings,
 * converting the old encodings, and then deletes that file. bindObserver pairs a ReadView with a
 * ReadSettingObserver and a ReadSettingsListener, so preference changes become ReadView callbacks.
 * notifyThemeChanged pushes the current theme style to every bound view. Helper functions give the
 * default text size, bar heights and side padding; some depend on whether the device is a pad and
 * on its orientation.
 */
package app.reader.settings

import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.a0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.e
import java.io.File
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils

/**
 * 阅读界面设置
 */
class ReadSettings(name: String) : a0_2(name) {
    /** The note style to mark new notes with. */
    val noteStyle2: Int?
        get() = noteStyle

    companion object {
        /**
         * Order matters: every accessor and the migration pick a property by its index here (0
         * textSize, 1 lineSpacingIndex, 4 theme, 5 pageMode, 6 screenSave, 7 noteStyle), so
         * inserting or reordering entries hands a pref the wrong property.
         */
        val properties = arrayOf(
            ReadSettings::textSize,
            ReadSettings::lineSpacingIndex,
            ReadSettings::screenBrightness,
            ReadSettings::autoBrightness,
            ReadSettings::theme,
            ReadSettings::pageMode,
            ReadSettings::screenSave,
            ReadSettings::noteStyle
        )

        /**
         * Declared before the pref fields because each of them is built by calling instance.l or
         * instance.g, and companion members initialize in textual order.
         */
        @JvmField
        val instance: ReadSettings = ReadSettings("ReadSettings")

        // 字号大小
        val textSizePref = instance.l(defaultTextSize())
        // 行间距 0:单倍 1:1.2倍 2:1.5倍
        val lineSpacingPref = instance.l(1)
        // 屏幕亮度
        val screenBrightnessPref = instance.l(-1)
        // 是否自动调节屏幕亮度
        val autoBrightnessPref = instance.g(true)
        // 主题色 0:白色主题 1:棕色主题 2:米色主题 3:绿色主题 其他:夜间主题
        val themePref = instance.l(0)
        // 翻页模式
        val pageModePref = instance.l(0)
        // 屏幕保持时间档位
        val screenSavePref = instance.l(0)
        // 笔记样式
        val noteStylePref = instance.l(4)

        /**
         * ReadSettingsListener dispatches on these strings; autoBrightness and noteStyle have no
         * constant here, so changes to them reach no ReadView callback.
         */
        const val KEY_TEXT_SIZE = "textSize"
        const val KEY_PAGE_MODE = "pageMode"
        const val KEY_SCREEN_SAVE = "screenSave"
        const val KEY_SCREEN_BRIGHTNESS = "screenBrightness"
        const val KEY_LINE_SPACING = "lineSpacingIndex"
        const val KEY_THEME = "theme"

        /**
         * Runs after the fields above, so properties, instance and every pref already exist. Each
         * old key is copied inside its own try, so one unreadable value skips only that setting.
         */
        init {
            // -------- 旧设置迁移 --------
            val file = File(Utils.getApp().cacheDir.parentFile, "shared_prefs/book_read_prefs.xml")
            if(file.exists()) {
                val prefs = SPUtils.getInstance("book_read_prefs")
                // 行间距 旧 1.2f 1.5f
                if(prefs.contains("line_spacing")) {
                    try {
                        val line_spacing = prefs.getFloat("line_spacing", 1.5f)
                        // Exact float comparison: a stored 1.2 gives step 0, 1.5 gives step 1, and
                        // any other value, e.g. 1.0, gives step 2.
                        if(line_spacing == 1.2f) {
                            lineSpacingPref.set(instance, properties[1], 0)
                        } else if(line_spacing == 1.5f) {
                            lineSpacingPref.set(instance, properties[1], 1)
                        } else {
                            lineSpacingPref.set(instance, properties[1], 2)
                        }
                    } catch (e: Exception) {
                        // ignore
                    }
                }
                // 翻页模式
                if(prefs.contains("paging_anim")) {
                    try {
                        // Old values 0 and 1 are swapped (old 0 becomes page mode 1); any other
                        // number is stored as it is.
                        val pagingAnim = prefs.getInt("paging_anim", -1)
                        when(pagingAnim) {
                            0 -> pageModePref.set(instance, properties[5], 1)
                            1 -> pageModePref.set(instance, properties[5], 0)
                            else -> pageModePref.set(instance, properties[5], pagingAnim)
                        }
                    } catch (e: Exception) {
                        // ignore
                    }
                }
                // 文字大小
                if(prefs.contains("Text Size")) {
                    try {
                        // The old size may be stored as an int or a float; a read of the wrong
                        // type throws and is caught, so whichever of this read and the float read
                        // below matches the stored type sets the size.
                        val textSize = prefs.getInt("Text Size", -1)
                        // 有效范围 12..28
                        val adjustedTextSize = when {
                            // Out-of-range sizes fall back to the device default, e.g. 30 becomes
                            // 20 on a phone or 18 on a pad; 12 and 28 themselves are kept.
                            textSize > 28 || textSize < 12 -> defaultTextSize()
                            else -> textSize
                        }
                        textSizePref.set(instance, properties[0], adjustedTextSize)
                    } catch (e: Exception) {
                        // ignore
                    }
                    try {
                        val textSize = prefs.getFloat("Text Size", -1f)
                        // 有效范围 12..28
                        val adjustedTextSize: Float = when {
                            textSize > 28 || textSize < 12 -> defaultTextSize().toFloat()
                            else -> textSize
                        }
                        // toInt drops the fraction, so 16.7 is stored as 16.
                        textSizePref.set(instance, properties[0], adjustedTextSize.toInt())
                    } catch (e: Exception) {
                        // ignore
                    }
                }
                // 屏幕保持时间 旧 5分钟~一周
                if(prefs.contains("screen_save_time")) {
                    try {
                        // Only the four listed old durations map to steps 1–4; any other value
                        // leaves screenSave at its current step.
                        when(prefs.getInt("screen_save_time", -1)) {
                            300000 /* 5 minute */ -> instance.screenSave = 1
                            900000 /* 15 minute */ -> instance.screenSave = 2
                            1800000 /* 30 minute */ -> instance.screenSave = 3
                            604800000 /* 1 week */ -> instance.screenSave = 4
                            else -> {}
                        }
                    } catch (e: Exception) {
                        // ignore
                    }
                }
                // 笔记样式
                if(prefs.contains("note_style")) {
                    try {
                        val noteStyle = prefs.getInt("note_style", -1)
                        // Copied without a range check, so any stored int becomes the note style.
                        noteStylePref.set(instance, properties[7], noteStyle)
                    } catch (e: Exception) {
                        // ignore
                    }

                }
                // 主题色
                if(prefs.contains("Background Type")) {
                    try {
                        val backgroundType = prefs.getInt("Background Type", 0)
                        // Old type 2 maps to green theme 3 and unknown types fall back to white;
                        // no old value maps to beige (2).
                        val theme = when(backgroundType) {
                            0 -> 0 // 白色主题
                            1 -> 1 // 棕色主题
                            2 -> 3 // 绿色主题
                            else -> 0
                        }
                        themePref.set(instance, properties[4], theme)
                    } catch (e: Exception) {
                        // ignore
                    }
                }
                // The file is deleted only after every key above has been tried, so a later load
                // finds no file and copies nothing.
                FileUtils.delete(file)
            }
        }

        val defaultPaddingPx: Int = SizeUtils.dp2px(48f)

        /**
         * Each bound observer, keyed to the lifecycle owner it was bound with; bindObserver adds
         * entries, and notifyThemeChanged walks them.
         */
        val observers = mutableMapOf<ReadSettingObserver, LifecycleOwner>()

        /**
         * Sends the style from getThemeResId to each bound observer whose readView is set;
         * observers with a null readView are skipped.
         */
        @JvmStatic
        fun notifyThemeChanged() {
            // notify all registered observers
            observers.forEach { (o, _) ->
                o.readView?.onThemeChange(instance.getThemeResId())
            }
        }

        /**
         * readView is set before the listener is registered, because ReadSettingsListener
         * dereferences observer.readView with !! for every key it handles. The observer and
         * listener then reference each other.
         */
        fun bindObserver(owner: LifecycleOwner, readView: ReadView) {
            val observer = ReadSettingObserver().apply { this.readView = readView }
            val pref = ReadSettingsListener(observer)
            observer.listener = pref
            instance.a.registerOnSharedPreferenceChangeListener(pref)
            owner.lifecycle.addObserver(observer)
            observers[observer] = owner
        }

        // The form for a screen that only reloads, whichever setting changed.
        fun bindObserver(owner: LifecycleOwner, onChange: () -> Unit) = bindObserver(owner, object : ReadView {
            // Every callback drops its argument and calls onChange, so the caller cannot tell
            // which setting changed.
            override fun onTextSizeChange(size: Int) = onChange()
            override fun onLineSpacingChange(lineSpacing: Float) = onChange()
            override fun onBrightnessChange(brightness: Int) = onChange()
            override fun onThemeChange(theme: Int) = onChange()
            override fun onPageModeChange(newPageMode: Int) = onChange()
            override fun onAutoLockChange() = onChange()
        })

        // The settings as the reader's text and page code reads them.
        fun textSize(): Int = instance.textSize

        var textSize2: Int
            get() = instance.textSize
            set(value) {
                instance.textSize = value
            }

        fun noteStyle(): Int = instance.noteStyle

        // The settings under the names the reader screen reads them by.
        val lineSpacing: Float get() = instance.getLineSpacing()
        var theme2: Int
            get() = instance.theme
            set(value) { instance.theme = value }
        var pageMode2: Int
            get() = instance.pageMode
            set(value) { instance.pageMode = value }
        var screenSave2: Int
            /**
             * Renamed because the default getter, getScreenSave2, would have the same JVM
             * signature as the function getScreenSave2() below.
             */
            @JvmName("screenSave2Value") get() = instance.screenSave
            set(value) { instance.screenSave = value }

        /** The note style new notes take. */
        fun readMode(): Int = instance.noteStyle

        fun getScreenSave2(): Int = instance.screenSave

        fun setScreenSave(value: Int) {
            instance.screenSave = value
        }

        /** The width kept free for the side menus on each side of the page. */
        fun defaultMenuSize(): Int = defaultPaddingPx

        /**
         * Also the migration's fallback for out-of-range old sizes: 18 on a pad, 20 elsewhere.
         */
        fun defaultTextSize(): Int {
            return if (AppUtils.isPad()) 18 else 20
        }

        fun defaultBottomBarHeight(): Int {
            // Heights are in dp. Pad 24, ScreenUtils.isLandscape() true 120, otherwise 72.
            val defaultHeightDp = when {
                // The pad check runs first, so a pad in landscape gets 24dp, not 120dp.
                AppUtils.isPad() -> 24f
                ScreenUtils.isLandscape() -> 120f
                else -> 72f
            }
            return SizeUtils.dp2px(defaultHeightDp)
        }

        fun defaultTopBarHeight(): Int {
            return if (AppUtils.isPad()) {
                // Only pads look at width: a pad narrower than 360dp gets 40dp, other pads 48dp,
                // and phones 56dp at any width.
                if (AppUtils.screenWidthDp() < 360) SizeUtils.dp2px(40f) else SizeUtils.dp2px(48f)
            } else {
                SizeUtils.dp2px(56f)
            }
        }

    }


    var textSize: Int
        get() = textSizePref.get(this, properties[0])
        set(value) = textSizePref.set(this, properties[0], value)

    // The same registration, called on the settings instance.
    fun bindObserver(owner: LifecycleOwner, readView: ReadView) = Companion.bindObserver(owner, readView)

    var lineSpacingIndex: Int
        get() = lineSpacingPref.get(this, properties[1])
        set(value) = lineSpacingPref.set(this, properties[1], value)

    var screenBrightness: Int
        get() = screenBrightnessPref.get(this, properties[2])
        set(value) = screenBrightnessPref.set(this, properties[2], value)

    var autoBrightness: Boolean
        get() = autoBrightnessPref.f(this, properties[3])
        set(value) = autoBrightnessPref.h(this, properties[3], value)

    /** The brightness as the window tint reads it (-1: none stored). */
    fun getScreenBrightness2(): Int = screenBrightness

    var theme: Int
        get() = themePref.get(this, properties[4])
        set(value) = themePref.set(this, properties[4], value)

    var pageMode: Int
        get() = pageModePref.get(this, properties[5])
        set(value) = pageModePref.set(this, properties[5], value)

    var screenSave: Int
        get() = screenSavePref.get(this, properties[6])
        set(value) = screenSavePref.set(this, properties[6], value)


    var noteStyle: Int
        get() = noteStylePref.get(this, properties[7])
        set(value) = noteStylePref.set(this, properties[7], value)

    /**
     * When e.H() returns true, the night style is used whatever theme holds. Otherwise themes 0–3
     * pick their style, and any other number, e.g. 4, also gives NightTheme.
     */
    fun getThemeResId(): Int {
        return if (e.H()) {
            R.style.NightTheme // 暗黑模式
        } else {
            when (theme) {
                0 -> R.style.WhiteTheme // 白色主题
                1 -> R.style.BrownTheme  // 棕色主题
                2 -> R.style.BeigeTheme // 米色主题  像牛皮纸颜色
                3 -> R.style.GreenTheme  // 绿色主题
                else -> R.style.NightTheme
            }
        }
    }

    var theme2: Int
        get() = theme
        set(value) { theme = value }
    val screenSave2: Int get() = screenSave
    /**
     * Renamed because the default setter name, setAutoBrightness, would clash with the setter of
     * autoBrightness.
     */
    @set:JvmName("setIsAutoBrightness")
    var isAutoBrightness: Boolean
        get() = autoBrightness
        set(value) { autoBrightness = value }

    /** The reading theme's style (see getThemeResId). */
    @get:JvmName("themeResIdValue")
    val themeResId: Int
        get() = getThemeResId()

    /** The text size in dp. */
    @get:JvmName("textSize2Value")
    @set:JvmName("textSize2Value")
    var textSize2: Int
        get() = textSize
        set(value) {
            textSize = value
        }

    /** The line spacing step (0 small, 1 medium, 2 large); getLineSpacing gives its factor. */
    @get:JvmName("lineSpacingStep")
    @set:JvmName("lineSpacingStep")
    var lineSpacing: Int
        get() = lineSpacingIndex
        set(value) {
            lineSpacingIndex = value
        }

    /**
     * Turns the stored step into a line-height factor: 0 gives 1f, 1 gives 1.2f, 2 gives 1.5f; any
     * other step, e.g. 5, falls back to 1.2f like step 1.
     */
    fun getLineSpacing(): Float {
        return when (lineSpacingIndex) {
            0 -> 1f
            1 -> 1.2f
            2 -> 1.5f
            else -> 1.2f
        }
    }
}
