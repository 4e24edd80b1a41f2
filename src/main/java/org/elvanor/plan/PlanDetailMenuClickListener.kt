/*
 * Turns a popup menu pick on the started plan page into an action: a share, a reminder dialog, or
 * a confirm dialog whose positive button hands the fragment and a mode to
 * PlanDetailDialogClickListener. The listener reads the fragment's title, planDetail and planId
 * when the pick happens, so it sees the page's state at that moment.
 */
package org.elvanor.plan

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import org.elvanor.arch.R
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import razerdp.basepopup.BasePopupWindow

/**
 * Handles popup picks by position: 0 shares, 1 opens reminders, 2 confirms catching up, and 3
 * confirms stopping the plan.
 */
class PlanDetailMenuClickListener constructor(val context: PlanDetailStartedFragment,
                                              private val anchorView: View?) :
    Function2<BasePopupWindow, Int, Unit> {
    /**
     * Positions outside 0 to 3 match no branch and only log the three-dots event.
     */
    override fun invoke(basePopupWindow: BasePopupWindow, position: Int) {
        // Share is excluded here and logged under its own event instead.
        if (position != 0)
            org.elvanor.arch.util.GAEventSendUtil.logPlanEvent("计划详情页三个点", context.title ?: "")
        when (position) {
            0 -> {
                org.elvanor.arch.util.GAEventSendUtil.logPlanEvent("计划详情页分享", context.title ?: "")
                // Shares empty text while the plan detail hasn't loaded.
                AppUtils.share { context.planDetail?.share ?: "" }
            }
            1 -> {
                (context.activity as PlanDetailActivity).prepareReminder()
                val bundle = Bundle()
                // A null planId is stored in the bundle as null.
                bundle.putString("planId", context.planId)
                val fragment = ReminderFragment()
                fragment.arguments = bundle
                // The callback casts the reminder fragment's own activity, so that activity must
                // still be a PlanDetailActivity when the callback fires.
                fragment.onReminderChanged = {
                    (fragment.activity as PlanDetailActivity).refreshReminder()
                }
                // requireFragmentManager throws if the page fragment is not attached.
                fragment.showDialog(context.requireFragmentManager())
            }

            2 -> {
                val fragment = context
                // The !! throws when anchorView is null. The stop dialog instead takes its context
                // from the fragment.
                AlertDialogBuilder(anchorView!!.context, 0).apply {
                    title = AppUtils.getString(R.string.plan_catch_up)
                    setMessageRes(R.string.plan_catch_up_content)
                    // Catch-up uses mode 1 and stop uses mode 0.
                    setPositiveButtonRes(R.string.app_ensure,
                        PlanDetailDialogClickListener(fragment, 1))
                    setNegativeButtonRes(R.string.app_cancel, null)
                }.show()
            }
            3 -> {
                with(context) {
                    val message = getString(R.string.plan_stop_prompt)
                    val positiveText = getString(R.string.plan_stop_simple)
                    val negativeText = getString(R.string.app_cancel)
                    AlertDialogBuilder(requireContext(), 0).apply {
                        setMessage(message) //正文
                        // Only the stop prompt uses the warning text colour.
                        textColor = ContextCompat.getColor(Utils.getApp(), R.color.warning)
                        setPositiveButtonText(positiveText,
                            PlanDetailDialogClickListener(this@with, 0))
                        setNegativeButtonText(negativeText, null)
                    }.show()
                }
            }
        }
    }
}
