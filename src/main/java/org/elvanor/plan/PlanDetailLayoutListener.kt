/*
 * A global layout callback that, after each layout pass, updates the container around one of the
 * fragment's recyclers according to whether that recycler has items. Mode 0 checks the article
 * recycler, and any other mode checks the secondary recycler. Both branches make one d0_2 call on
 * the recycler's parent view for a non-empty adapter and another for a missing or empty adapter.
 */
package org.elvanor.plan

import android.view.View
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.d0_2
import app.helper.AppViewUtils

class PlanDetailLayoutListener(val fragment: PlanDetailAbsFragment, val mode: Int) :
        ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when(mode) {
            0 -> {
    // Nothing happens when the recycler is not found. A recycler with no adapter is treated the
    // same as one with zero items.
    if (AppViewUtils.findArticleRecycler(fragment) != null) {
        if (AppViewUtils.findArticleRecycler(fragment)?.adapter != null && AppViewUtils.findArticleRecycler(
                fragment)!!.adapter!!.itemCount != 0)
            d0_2.w0(AppViewUtils.findArticleRecycler(fragment)!!.parent as View)
        else
            d0_2.E(AppViewUtils.findArticleRecycler(fragment)!!.parent as View, true)
    }
            }
            else -> {
    if (AppViewUtils.findSecondaryRecycler(fragment) != null) {
        if (AppViewUtils.findSecondaryRecycler(fragment)?.adapter != null && AppViewUtils.findSecondaryRecycler(
                fragment)!!.adapter!!.itemCount != 0)
            d0_2.w0(AppViewUtils.findSecondaryRecycler(fragment)!!.parent as View)
        else
            d0_2.E(AppViewUtils.findSecondaryRecycler(fragment)!!.parent as View, true)
    }
            }
        }

    }

}
