// Stand-in for the GravitySnapHelper library (com.github.rubensousa:gravitysnaphelper:2.2.2 is
// served as an aar but not yet on the pom; with it this file goes): a snap helper that lines a
// horizontal list's item up with the list's start edge (other gravities snap as LinearSnapHelper
// does, to the centre). Only what the app's lists call is here.
package com.github.rubensousa.gravitysnaphelper

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

class GravitySnapHelper(private val gravity: Int) : LinearSnapHelper() {

    /** Whether the item lines up with the list's padding rather than its edge. */
    var snapToPadding: Boolean = false

    private fun snapsToStart(layoutManager: RecyclerView.LayoutManager) =
        gravity == Gravity.START && layoutManager is LinearLayoutManager && layoutManager.canScrollHorizontally()

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        if (!snapsToStart(layoutManager)) return super.calculateDistanceToFinalSnap(layoutManager, targetView)
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        val start = if (snapToPadding) helper.startAfterPadding else 0
        return intArrayOf(helper.getDecoratedStart(targetView) - start, 0)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (!snapsToStart(layoutManager)) return super.findSnapView(layoutManager)
        val manager = layoutManager as LinearLayoutManager
        val first = manager.findFirstVisibleItemPosition()
        // The end of the list stays where it is, so its last item is not pulled away.
        if (first == RecyclerView.NO_POSITION || manager.findLastCompletelyVisibleItemPosition() == manager.itemCount - 1) {
            return null
        }
        val child = manager.findViewByPosition(first) ?: return null
        val helper = OrientationHelper.createHorizontalHelper(manager)
        // The first item wins while at least half of it shows; otherwise the next one does.
        val visible = helper.getDecoratedEnd(child) - helper.startAfterPadding
        return if (visible * 2 >= helper.getDecoratedMeasurement(child)) child else manager.findViewByPosition(first + 1)
    }
}
