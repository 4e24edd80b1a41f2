/*
 * Applies a style resource as the app skin. applyTheme records it, sets it on the top activity,
 * captures that activity's Resources.Theme as currentTheme, sets it on every TabStops-annotated
 * activity and passes both to each AttrView held in attrViewMaps. ThemeObserve removes an
 * attrViewMaps entry by its themeRes key when its lifecycle reaches ON_DESTROY.
 */
package cn.callarel.nightmodel

import android.content.res.Resources
import androidx.collection.SparseArrayCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import annotations.TabStops
import attr.AttrView
import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.arch.R
import org.elvanor.arch.base.BaseActivity

object ThemeModelManager {

    var themeIds = mutableListOf<Int>()

    var currentThemeRes = R.style.WhiteTheme

    /**
     * Null until applyTheme first runs; afterwards it holds the top activity's theme from the
     * latest call.
     */
    var currentTheme: Resources.Theme? = null

    fun applyTheme(themeRes: Int) {
        currentThemeRes = themeRes

        // 切换栈顶 Activity 的主题
        val topActivity = ActivityUtils.getTopActivity()
        topActivity.setTheme(themeRes)

        currentTheme = topActivity.theme

        ActivityUtils.getActivityList().forEach { activity ->
            // 只有注解修饰的 Activity 才切换主题
            val skip = activity.javaClass.isAnnotationPresent(TabStops::class.java)
            // A true skip is the case that applies the theme, so a TabStops-annotated top activity
            // receives setTheme twice.
            if (skip) {
                activity.setTheme(themeRes)

                if (activity is BaseActivity) {
                    activity.refreshTheme()
                }
            }
        }

        // 重设全部控件属性为新皮肤
        for (i in 0 until attrViewMaps.size()) {
            val attrViewList = attrViewMaps.valueAt(i)
            attrViewList.forEach {
                it.applyTheme(currentTheme, themeRes)
            }
        }
    }

    val attrViewMaps = SparseArrayCompat<List<AttrView>>()

    class ThemeObserve(val themeRes: Int) : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Removes the entry whose key equals themeRes; a missing key leaves the map unchanged.
            attrViewMaps.remove(themeRes)
        }
    }

}
