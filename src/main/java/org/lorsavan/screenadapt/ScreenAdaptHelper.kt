/*
 * Keeps one ScreenAdaptManager per Activity and finds the Activity behind any Context. attach
 * creates the manager the first time, adds at most one EmptyView to the decor view's direct
 * children, and then runs the caller's block on the manager. findActivity is how both EmptyView
 * and the interceptor reach that Activity.
 */
package org.lorsavan.screenadapt

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import androidx.core.view.iterator
import java.util.WeakHashMap
import org.lorsavan.screenadapt.adapt.ScreenAdaptManager

abstract class ScreenAdaptHelper {
    companion object {
        /**
         * Activities are weak keys, so a stored manager does not keep a destroyed Activity alive.
         */
        @JvmField
        val activityManagers = WeakHashMap<Activity, ScreenAdaptManager>()

        @JvmStatic
        fun attach(activity: Activity, block: ScreenAdaptManager.() -> Unit) {
            // The manager and the EmptyView are set up only once per Activity. Every later call
            // goes straight to the block.
            if (activityManagers[activity] == null) {
                activityManagers[activity] = ScreenAdaptManager()
                // A hidden EmptyView in the decor view forwards configuration changes to the manager
                activity.window.decorView.let {
                    it as ViewGroup
                    var hasEmptyView = false
                    // Only the decor view's direct children are checked, so an EmptyView nested
                    // deeper would not count.
                    for (view in it) {
                        if (view is EmptyView) {
                            hasEmptyView = true
                            break
                        }
                    }

                    if (hasEmptyView == false) {
                        // The view goes in at index 0 with a 0x0 size, so it is attached but takes
                        // no space.
                        it.addView(EmptyView(activity), 0, ViewGroup.LayoutParams(0, 0))
                    }
                }
            }
            // The non-null assertion holds because the entry was stored above whenever it was
            // missing.
            activityManagers[activity]!!.block()
        }

        @JvmStatic
        fun findActivity(context: Context): Activity? {
            if (context is Activity) {
                return context
            } else {
                var newContext: Context = context
                // Unwraps nested ContextWrappers through baseContext until an Activity appears. If
                // the chain ends at a context that is not a wrapper, the method returns null.
                while (newContext is ContextWrapper) {
                    if (newContext is Activity) {
                        return newContext
                    } else {
                        newContext = newContext.baseContext
                    }
                }
            }
            return null
        }
    }
}
