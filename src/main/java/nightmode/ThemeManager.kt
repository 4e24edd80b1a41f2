/*
 * Holds the current theme resource and applies a new one to open activities. init only records the
 * resource. applyTheme also sets it on the top activity and on each ThemeEnabled activity, then
 * notifies every list in themeListeners.
 */
package nightmode

import android.app.Activity
import android.content.res.Resources
import androidx.annotation.StyleRes
import app.attr.ThemeEnabled
import com.blankj.utilcode.util.ActivityUtils
import listener.ThemeChangeListener
import org.elvanor.arch.R
import org.elvanor.arch.base.BaseActivity
import p.j_2

/**
 * 主题风格
 */
object ThemeManager {

    @JvmField
    val activities = ArrayList<Int>()
    val themeListeners = j_2<List<ThemeChangeListener>>()
    @StyleRes
    var themeRes: Int = R.style.WhiteTheme
    var currentTheme: Resources.Theme? = null

    /** Sets the theme at start, before any activity exists to take it. */
    fun init(@StyleRes theme: Int) {
        themeRes = theme
    }

    @JvmStatic
    fun applyTheme(@StyleRes theme: Int) {
        themeRes = theme
        val targetActivity = ActivityUtils.getTopActivity()
        targetActivity.setTheme(theme)
        // currentTheme comes from ActivityUtils.getTopActivity() after setTheme, and every listener receives this same
        // instance.
        currentTheme = targetActivity.theme

        for (activity in ActivityUtils.getActivityList()) {
            if (activity.javaClass.isAnnotationPresent(ThemeEnabled::class.java)) {
                // If the top activity also carries ThemeEnabled, it gets setTheme a second time
                // here. BaseActivity instances then reapply their system bars.
                activity.setTheme(theme)

                if (activity is BaseActivity) {
                    activity.applySystemBars()
                }
            }
        }

        // Listeners run synchronously, and each one receives the style id along with the theme
        // captured above.
        for (i in 0 until themeListeners.h()) {
            val list = themeListeners.i(i)
            for (themeChangeListener in list) {
                themeChangeListener.onThemeChanged(theme, currentTheme)
            }
        }
    }

}
