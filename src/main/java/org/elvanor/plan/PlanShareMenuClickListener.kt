/*
 * Opens the three-dot menu of the started plan page, which has four entries: share, reminder
 * settings, catch up and stop. Item clicks go to PopupWindowCallback, together with the fragment
 * and the clicked view. Before the popup is shown, the child at index 1 of its content may be
 * passed to d0_2.i0. The popup is then shown at the fragment's menu image.
 */
package org.elvanor.plan

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.d0_2
import com.google.android.gms.measurement.internal.a_2
import app.helper.AppViewUtils
import org.elvanor.arch.R
import razerdp.custom.ThreeDotListPopup

/**
 * 计划menu菜单点击事件
 *
 */
class PlanShareMenuClickListener(val fragment: PlanDetailStartedFragment, val dimShare: Boolean) :
        View.OnClickListener {
    override fun onClick(view: View) {
        with(fragment) {
            val popup = ThreeDotListPopup(
                requireContext(),
                arrayOf(
                    a_2.g(R.string.app_share, "activityOrAppContext.getString(resId)"),
                    a_2.g(R.string.plan_reminder_settings, "activityOrAppContext.getString(resId)"),
                    a_2.g(R.string.plan_catch_up, "activityOrAppContext.getString(resId)"),
                    a_2.g(R.string.plan_stop, "activityOrAppContext.getString(resId)")
                ),
                PopupWindowCallback(this, view)
            )
            val detail = planDetail
            // The condition is true when planDetail is null, its share is null or empty, or
            // dimShare is set. Only then is d0_2.i0 called with false and 0.4f.
            if (detail == null || TextUtils.isEmpty(detail.share) || dimShare)
                d0_2.i0((popup.n as ViewGroup).getChildAt(1), false, 0.4f)
            popup.w(AppViewUtils.findMenuImage(this))
        }
    }

}
