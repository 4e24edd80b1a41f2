package nightmode

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import app.attr.AttrLookup
import com.blankj.utilcode.util.ActivityUtils
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor
import listener.ThemeChangeListener

/**
 * Registers each inflated view that is a [ThemeChangeListener] under its activity's hash code, so
 * that a switch reaches it: kind 0 with NightModeManager (night mode), kind 1 with ThemeManager
 * (skin). A night switch also reaches each view whose layout gives AttrLookup's attributes a
 * resource: those are applied again from the night resources; a skin change reaches each view that
 * gives them a reading-theme attribute (AttrLookup.isThemeReference): those take the new theme's
 * colour. Lists of activities that are gone are dropped when a new activity registers.
 */
class ThemeInterceptor(private val kind: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        val view = if (result.view !is ThemeChangeListener) result.view?.let { trackedAttrs(it, result.attrs) } else result.view
        if (view is ThemeChangeListener) {
            val activity = findActivity(result.context) ?: return result
            val listeners = if (kind == 0) NightModeManager.themeListeners else ThemeManager.themeListeners
            val key = activity.hashCode()
            val list = listeners.get(key)
            if (list == null) {
                val alive = ActivityUtils.getActivityList().map { it.hashCode() }.toSet()
                for (i in listeners.h() - 1 downTo 0) {
                    if (listeners.f(i) !in alive) listeners.removeAt(i)
                }
                listeners.put(key, listOf(view))
            } else {
                listeners.put(key, list + view)
            }
        }
        return result
    }

    /**
     * The view's AttrLookup attributes with a resource ("@<id>", kind 0) or a reading-theme attribute
     * ("?<id>", kind 1), applied again on a night switch or a skin change; null when it has none.
     */
    private fun trackedAttrs(view: View, attrs: AttributeSet?): ThemeChangeListener? {
        attrs ?: return null
        val tracked = (0 until attrs.attributeCount).mapNotNull { i ->
            val value = attrs.getAttributeValue(i)
            AttrLookup.getAttribute(attrs.getAttributeName(i))?.takeIf { if (kind == 0) value.startsWith("@") else AttrLookup.isThemeReference(value) }?.let { it to value }
        }
        if (tracked.isEmpty()) return null
        return object : ThemeChangeListener {
            override fun onNightModeChanged() =
                tracked.forEach { (binder, value) -> binder.apply(view, binder.resolveValue(value, view.resources)) }

            override fun onThemeChanged(themeRes: Int, theme: Resources.Theme?) =
                tracked.forEach { (binder, value) -> binder.applyThemeColor(view, value.substring(1).toInt(), theme!!) }
        }
    }

    private fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
