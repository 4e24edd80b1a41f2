/*
 * Called with a plan list, finds the plan whose id equals the fragment's planId, shows
 * PlanDetailStartedFragment with clickStart set to true in android.R.id.content, and then removes
 * the fragment.
 */
package org.elvanor.plan

import android.os.Bundle
import androidx.fragment.app.commit
import org.elvanor.arch.api.entity.PlanEntity

internal class LoginPlanHandler(
    private val fragment: PlanDetailFragment
) : (List<PlanEntity>?) -> Unit {
    override fun invoke(plans: List<PlanEntity>?) {
        // Null or empty input changes nothing.
        if (plans.isNullOrEmpty()) return
        for (it in plans) {
            if (it.id == fragment.planId) {
                fragment.requireFragmentManager().commit(allowStateLoss = true) {
                    replace(android.R.id.content, PlanDetailStartedFragment().also {
                        it.arguments = Bundle().also { b -> b.putBoolean("clickStart", true) }
                    })
                }
                // The removal is a second commit after the replace, and only the first matching
                // plan is handled.
                fragment.requireFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss()
                return
            }
        }
    }
}
