/*
 * Switches the app between day and night mode and refreshes open activities to match.
 * applyNightMode saves the choice, updates AppCompat's default night mode, and refreshes each
 * NightModeEnabled AppCompatActivity in place. It then notifies theme listeners and observe
 * callbacks, and recreates activities that carry neither NightModeEnabled nor NoRecreate. observe
 * registers a lifecycle-bound callback that applyNightMode later invokes with the new value.
 */
package nightmode

import android.app.Activity
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.preference.PreferenceManager
import android.util.LongSparseArray
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LifecycleOwner
import app.attr.NightModeEnabled
import app.attr.NoRecreate
import app.dao.BatchTask
import cn.callarel.nightmodel.NightModelManager.NightObserve
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.e
import androidx.core.content.ContextCompat
import listener.ThemeChangeListener
import org.elvanor.arch.R
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.base.BaseMainActivity
import p.j_2

object NightModeManager {

    /**
     * applyNightMode notifies these in two passes, one immediate and one delayed; see the loops
     * there.
     */
    val themeListeners = j_2<List<ThemeChangeListener>>()

    /**
     * Filled by observe. LinkedHashMap keeps the callbacks firing in registration order.
     */
    val lifecycleOwners = LinkedHashMap<NightObserve, LifecycleOwner>()

    /**
     * 应用夜间模式
     */
    @JvmStatic
    fun applyNightMode(night: Boolean) {
        // Nothing is saved, refreshed or notified when e.H() already equals night.
        if (e.H() == night) {
            return
        }
        if (e.H() != night) {
            val preferences = PreferenceManager
                .getDefaultSharedPreferences(Utils.getApp())
            // The choice is stored under the key isNight in the default shared preferences.
            // AppCompatDelegate then gets 2 (MODE_NIGHT_YES) or 1 (MODE_NIGHT_NO).
            preferences.edit().putBoolean(
                "isNight", night
            ).apply()
            AppCompatDelegate.setDefaultNightMode(
                if (night)
                    2
                else
                    1
            )
        }

        var needRestart = false
        // Only NightModeEnabled activities that are also AppCompatActivity are refreshed in place.
        // All other activities are handled by the recreate loop at the end.
        for (activity in ActivityUtils.getActivityList()) {
            if (activity.javaClass.isAnnotationPresent(NightModeEnabled::class.java)) {
                if (activity is AppCompatActivity) {
                    if (activity is BaseMainActivity) {
                        (activity).mainViewModel.isNightMode.setValue(night)
                    }
                    // Clear the preloaded drawable and color caches so resources are reloaded for the new mode
                    try {
                        // Starts from the activity's own mResources. If that is null, it falls
                        // back to the field declared on ContextThemeWrapper, which is found by
                        // walking up the class chain.
                        val resources = (ReflectUtils.reflect(activity).field("mResources").get<Any?>() as Resources?)
                        @Suppress("NAME_SHADOWING")
                        var clazz: Class<*> = activity.javaClass
                        // Walks up the superclasses until it reaches ContextThemeWrapper, the
                        // class that declares mResources.
                        while (clazz !== ContextThemeWrapper::class.java) {
                            clazz = clazz.superclass
                        }
                        val mResources = clazz.getDeclaredField("mResources")
                        mResources.isAccessible = true
                        val ctxResources = resources ?: mResources[activity] as Resources
                        val mResourcesImpl = ctxResources.javaClass.getDeclaredField("mResourcesImpl")
                        mResourcesImpl.isAccessible = true
                        val resourceImpl = mResourcesImpl[ctxResources]
                        // Entries 0 and 1 of the static sPreloadedDrawables array are each
                        // cleared. The color-drawable and complex-color caches are cleared next.
                        val drawableCache = resourceImpl.javaClass.getDeclaredField("sPreloadedDrawables")
                        drawableCache.isAccessible = true
                        (drawableCache
                            .get(null) as Array<LongSparseArray<Any>>)[0].clear()
                        (drawableCache
                            .get(null) as Array<LongSparseArray<Any>>)[1].clear()

                        val cacheColorDrawable = resourceImpl.javaClass.getDeclaredField("sPreloadedColorDrawables")
                        cacheColorDrawable.isAccessible = true
                        (cacheColorDrawable.get(null) as LongSparseArray<Any>).clear()

                        val cacheComplexColor = resourceImpl.javaClass.getDeclaredField("sPreloadedComplexColors")
                        cacheComplexColor.isAccessible = true
                        (cacheComplexColor.get(null) as LongSparseArray<Any>).clear()

                        // Both assignments null the cached Resources so the activity fetches fresh
                        // ones. Any exception anywhere in this reflection block is swallowed, and
                        // the refresh continues without it.
                        mResources[activity] = null
                        ReflectUtils.reflect(activity).field("mResources", null)
                        val mResources1 = clazz.getDeclaredField("mResources")
                        mResources1.isAccessible = true
                    } catch (e: Exception) {
                    }

                    activity.z().c()
                    e.T(activity)

                    if (activity is BaseActivity) {
                        // BaseActivity windows get the background2 color unless e.I(activity) is
                        // true. System bars are reapplied in either case.
                        if (!e.I(activity)) {
                            activity.window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(Utils.getApp(), R.color.background2)))
                        }
                        activity.applySystemBars()
                    }
                }
            }
        }

        // Set only after a real switch, because the early return skips this line.
        nightModeApplied = true

        for (i in 0 until themeListeners.h()) {
            // Listeners whose key equals the hash code of ActivityUtils.getTopActivity() run synchronously, ahead of all
            // others.
            if (themeListeners.f(i) == ActivityUtils.getTopActivity().hashCode()) {
                val list = themeListeners.i(i)
                for (themeChangeListener in list) {
                    themeChangeListener.onNightModeChanged()
                }
            }
        }

        // Listeners of other activities are notified after a short delay
        for (i in 0 until themeListeners.h()) {
            if (themeListeners.f(i) != ActivityUtils.getTopActivity().hashCode()) {
                val list = themeListeners.i(i)
                // Each other list is posted as one Runnable, so its listeners run together on the
                // UI thread 100 ms later.
                ThreadUtils.runOnUiThreadDelayed(Runnable { list.forEach { it.onNightModeChanged() } }, 100)
            }
        }

        // Callbacks registered through observe run synchronously with the new value, in insertion
        // order.
        for (entry in lifecycleOwners.entries) {
            entry.key.callback?.invoke(night)
        }

        // Any exception from hiding the keyboard is ignored.
        try {
            KeyboardUtils.hideSoftInput(ActivityUtils.getTopActivity())
        } catch (e: Exception) {
        }

        // Iterating a copy keeps this loop independent of changes to the tracked list while
        // activities recreate. For example, with A marked NightModeEnabled, B marked NoRecreate
        // and C unmarked, only C is recreated, yet all three are passed to BatchTask.
        val handleList = java.util.ArrayList<Activity>()
        handleList.addAll(ActivityUtils.getActivityList())
        for (activity in handleList) {
            if (!(activity.javaClass.isAnnotationPresent(NightModeEnabled::class.java)
                        || activity.javaClass.isAnnotationPresent(NoRecreate::class.java))) {
                activity.recreate()
                needRestart = true
            }
        }

        if (needRestart) {
            // Handler() binds to the calling thread's Looper, so this path must run on a thread
            // that has one.
            Handler().post(BatchTask(3, handleList))
        }
    }

    fun observe(lifecycleOwner: LifecycleOwner, block: (Boolean) -> Unit) {
        // The observer is registered on the lifecycle and recorded in lifecycleOwners. block then
        // runs at once with e.H(), the same value applyNightMode compares against.
        val nightObserve = NightObserve(block)
        lifecycleOwner.lifecycle.addObserver(nightObserve)
        lifecycleOwners[nightObserve] = lifecycleOwner
        block.invoke(e.H())
    }


    var nightModeApplied: Boolean = false

}
