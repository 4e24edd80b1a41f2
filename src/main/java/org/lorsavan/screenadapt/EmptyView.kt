/*
 * A zero-size view that ScreenAdaptHelper puts in an Activity's decor view. It ties that
 * Activity's ScreenAdaptManager to the window: a configuration change reruns every registered
 * adapter, and detaching the view drops them.
 */
package org.lorsavan.screenadapt

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View

class EmptyView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defAttr: Int = 0
) : View(context, attributeSet, defAttr) {
    init {
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            // After the list is cleared and set to null, addAdapter and applyAll do nothing for
            // this Activity. attach keeps reusing the manager that is still stored in
            // activityManagers.
            override fun onViewDetachedFromWindow(v: View) {
                try {
                    ScreenAdaptHelper.findActivity(context)?.let {
                        ScreenAdaptHelper.activityManagers[it]?.let { manager ->
                            manager.adapters?.clear()
                            manager.adapters = null
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }


    /**
     * The framework calls this on attached views when the configuration changes without the
     * Activity being recreated.
     */
    override final fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenAdaptHelper.findActivity(context)?.let {
            ScreenAdaptHelper.activityManagers[it]?.applyAll()
        }
    }

}
