/*
 * Saves the favorite toggle of a plan detail screen. Each change writes the plan's id, title,
 * info, day count and checked state through the plan DAO. When the toggle is checked, it also logs
 * an event with the title, sets collected and opens MoreService's page if one is registered.
 */
package org.elvanor.plan

import android.widget.CompoundButton
import app.tasks.TaskHolder
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import services.MoreService

class PlanFavoriteListener constructor(private val fragment: PlanDetailAbsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.apply {
            // planId, plan_title, planInfo and dayAdapter must all be non-null here, or the
            // listener throws.
            PlanDatabase.instance.getPlanDao().updatePlan(planId!!, plan_title!!, planInfo!!, dayAdapter!!.dayCount, isChecked)
            if (isChecked) {
                org.elvanor.arch.util.GAEventSendUtil.logPlanEvent("\u8ba1\u5212\u8be6\u60c5\u9875\u6536\u85cf\u8ba1\u5212", plan_title ?: "")

                //用户收藏计划了
                collected = false
                (TaskHolder.getDefaultImpl(MoreService::class.java) as MoreService?)?.openMorePage()
            }
        }
    }
}
