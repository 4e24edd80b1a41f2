/*
 * Ties a MotionLayout's progress to how far an AppBarLayout has collapsed: offset 0 gives progress
 * 0, and offset -300 with a scroll range of 300 gives 1.
 */
package org.elvanor.book.view

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class DetailEmptyViewBehavior() : CoordinatorLayout.Behavior<View>(), AppBarLayout.OnOffsetChangedListener {
    lateinit var child: MotionLayout

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
        appBarLayout?.let {
            child.progress = -i.toFloat() / it.totalScrollRange
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return if (dependency is AppBarLayout) {
            // Removing first keeps a single registration, since layoutDependsOn runs again on
            // repeated layouts.
            dependency.removeOnOffsetChangedListener(this)
            dependency.addOnOffsetChangedListener(this)
            if (child is MotionLayout) {
                this.child = child
            }
            true
        } else false
    }
}
