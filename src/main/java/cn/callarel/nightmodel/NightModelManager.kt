/*
 * Switches the app between night and day appearance and passes the change on to open activities,
 * tracked attribute views and registered listeners. setNightMode stores the choice under the
 * "isNight" preference and sets AppCompatDelegate's default mode. It then refreshes
 * LayoutMeasurer-annotated AppCompatActivity instances in place by clearing cached resources,
 * refreshes the AttrView lists in attrViewMaps and invokes every NightObserve callback. Last, it
 * recreates each activity that carries neither LayoutMeasurer nor SkipNightMode. Listeners enter
 * observers through observeNightMode and leave it when their LifecycleOwner reaches ON_DESTROY.
 */
package cn.callarel.nightmodel

import android.app.Activity
import com.blankj.utilcode.util.ThreadUtils
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.preference.PreferenceManager
import android.util.LongSparseArray
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.collection.SparseArrayCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import annotations.LayoutMeasurer
import annotations.SkipNightMode
import attr.AttrView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.e as NightUtils
import org.elvanor.arch.R
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.base.BaseMainActivity

object NightModelManager {

    /**
     * Keyed by the observer rather than the owner, so one owner can hold several entries; each
     * observeNightMode call adds a new one.
     */
    var observers = mutableMapOf<NightObserve, LifecycleOwner>()

    /**
     * 切换夜间模式，使用[LayoutMeasurer]或[SkipNightMode]注解修饰的 Activity 不会重新创建
     */
    fun setNightMode(night: Boolean) {
        // Returns without doing anything when night equals NightUtils.H(), so calling again with
        // the same value changes nothing.
        if (night == NightUtils.H()) {
            return
        }

        if (NightUtils.H() != night) {
            PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).edit()
                .putBoolean("isNight", night).apply()

            AppCompatDelegate.setDefaultNightMode(
                if (night) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            )
        }

        ActivityUtils.getActivityList().forEach { activity ->

            // 注解修饰的 AppCompatActivity 就地刷新资源，不重新创建
            if (activity.javaClass.isAnnotationPresent(LayoutMeasurer::class.java)) {

                // Annotated activities that are not AppCompatActivity get no in-place refresh
                // here, and the rebuild loop below also skips them because of LayoutMeasurer.
                if (activity is AppCompatActivity) {
                    // 通知主界面切换夜间/白天
                    if (activity is BaseMainActivity) {
                        activity.getMainModel().nightMode.update(night)
                    }

                    // 清除预加载的 Drawable/Color 缓存，并置空 mResources 让 Activity 重新获取资源
                    try {
                        // mResources is read first through ReflectUtils; if that yields null, the
                        // field declared on ContextThemeWrapper is read directly instead.
                        var resources = ReflectUtils.reflect(activity).field("mResources").get<Resources?>()
                        var clazz: Class<*> = activity.javaClass
                        // Walks up the superclass chain to ContextThemeWrapper, which declares
                        // mResources; every Activity descends from it, so the loop ends for any
                        // activity reached here.
                        while (clazz != ContextThemeWrapper::class.java) {
                            clazz = clazz.superclass as Class<*>
                        }
                        val resourcesField = clazz.getDeclaredField("mResources")
                        resourcesField.isAccessible = true
                        if (resources == null) {
                            resources = resourcesField.get(activity) as Resources
                        }
                        // From the Resources object the code reaches its mResourcesImpl and clears
                        // the preloaded drawable, color-drawable and complex-color caches, which
                        // are read as static fields through get(null).
                        val implField = resources.javaClass.getDeclaredField("mResourcesImpl")
                        implField.isAccessible = true
                        val impl = implField.get(resources)
                        val drawablesField = impl.javaClass.getDeclaredField("sPreloadedDrawables")
                        drawablesField.isAccessible = true
                        (drawablesField.get(null) as Array<LongSparseArray<*>>)[0].clear()
                        (drawablesField.get(null) as Array<LongSparseArray<*>>)[1].clear()
                        val colorDrawablesField = impl.javaClass.getDeclaredField("sPreloadedColorDrawables")
                        colorDrawablesField.isAccessible = true
                        (colorDrawablesField.get(null) as LongSparseArray<*>).clear()
                        val complexColorsField = impl.javaClass.getDeclaredField("sPreloadedComplexColors")
                        complexColorsField.isAccessible = true
                        (complexColorsField.get(null) as LongSparseArray<*>).clear()
                        // The field is nulled both directly and through ReflectUtils; an exception
                        // at any step in this block skips the remaining steps silently and the
                        // method carries on.
                        resourcesField.set(activity, null)
                        ReflectUtils.reflect(activity).field("mResources", null)
                        clazz.getDeclaredField("mResources").isAccessible = true
                    } catch (e: Exception) {
                    }

                    activity.N().e()

                    NightUtils.T(activity)

                    // BaseActivity 重设窗口背景
                    if (activity is BaseActivity) {
                        // The window background is reset to R.color.background2 only when
                        // NightUtils.I(activity) is false; refreshTheme runs for every
                        // BaseActivity either way.
                        if (!NightUtils.I(activity)) {
                            activity.window.setBackgroundDrawable(
                                ColorDrawable(ContextCompat.getColor(Utils.getApp(), R.color.background2))
                            )
                        }

                        activity.refreshTheme()
                    }
                }
            }
        }

        themeChanged = true

        // 先重设栈顶 Activity 的控件属性
        for (i in 0 until NightModelManager.attrViewMaps.size()) {
            // Each key is matched against the hash code of the top activity, so only the AttrView
            // list stored under that hash refreshes at once.
            val key = NightModelManager.attrViewMaps.keyAt(i).toInt()
            if (key == ActivityUtils.getTopActivity().hashCode()) {
                val attrs = NightModelManager.attrViewMaps.valueAt(i)
                attrs.forEach {
                    it.refresh()
                }
            }
        }
        // 延迟 100ms 重设其他 Activity中的属性
        for (i in 0 until NightModelManager.attrViewMaps.size()) {
            val key = NightModelManager.attrViewMaps.keyAt(i).toInt()
            if (key != ActivityUtils.getTopActivity().hashCode()) {
                val attrs = NightModelManager.attrViewMaps.valueAt(i)
                // Every other list gets its own 100 ms delayed post on the main looper, so these
                // refreshes run after setNightMode returns, using the list that was stored when
                // the post was made.
                ThreadUtils.getMainHandler().postDelayed({
                    attrs.forEach {
                        it.refresh()
                    }
                }, 100)
            }
        }

        // 切换后回调
        for (it in observers) {
            // The safe call skips an observer whose callback is null, as after onDestroy.
            it.key.callback?.invoke(night)
        }

        try {
            // Any exception from the keyboard leak workaround is dropped so the recreation below
            // still happens.
            KeyboardUtils.fixSoftInputLeaks(ActivityUtils.getTopActivity())
        } catch (e: Exception) {
        }

        // 重建未被注解修饰的 Activity
        val activities = mutableListOf<Activity>()
        // A snapshot of the activity list, so the recreate loop and the later post both work on
        // the activities open at this moment.
        activities.addAll(ActivityUtils.getActivityList())
        var recreated = false
        // For example, with A annotated LayoutMeasurer, B annotated SkipNightMode and C annotated
        // with neither, only C is recreated, recreated becomes true, and the post below passes A,
        // B and C to NightUtils.T.
        activities.forEach { activity ->
            val skip = activity.javaClass.isAnnotationPresent(LayoutMeasurer::class.java) ||
                activity.javaClass.isAnnotationPresent(SkipNightMode::class.java)
            if (!skip) {
                recreated = true
                activity.recreate()
            }
        }

        // 有 Activity 重建时，再处理一次全部 Activity
        if (recreated) {
            // Handler() binds to the current thread's looper, so this block runs only after the
            // current message, including the recreate calls above, has finished.
            Handler().post {
                activities.forEach {
                    NightUtils.T(it)
                }
            }
        }
    }

    var themeChanged = false

    /**
     * Lists of AttrView keyed by an Int; setNightMode compares these keys with activity hash
     * codes.
     */
    val attrViewMaps = SparseArrayCompat<List<AttrView>>()

    /**
     * 监听切换夜间模式，注册时立即回调当前状态
     */
    fun observeNightMode(owner: LifecycleOwner, observe: (night: Boolean) -> Unit) {
        val nightObserve = NightObserve(observe)
        // Registering with the owner's lifecycle is what later lets onDestroy remove this entry
        // from observers.
        owner.lifecycle.addObserver(nightObserve)
        observers[nightObserve] = owner

        observe(NightUtils.H())
    }

    class NightObserve() : LifecycleObserver {
        var callback: ((Boolean) -> Unit)? = null
        constructor(callback: ((Boolean) -> Unit)?) : this() {
            this.callback = callback
        }

        /**
         * Clearing callback and removing the entry drops the map's references to the listener and
         * its owner once the owner is destroyed.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            callback = null
            observers.remove(this)
        }
    }
}
