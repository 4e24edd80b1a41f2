/*
 * Sends one click callback to one of several screens, based on an integer mode. The target is cast
 * to the type that mode expects, so a mismatched pair fails with a ClassCastException at click
 * time, not at construction. Modes 0 to 3 finish or reload a screen. Mode 4 opens the plan detail
 * screen for a PlanEntity, and any other value reloads a PlanSearchActivity.
 */
package org.elvanor.plan

import android.content.Intent
import android.view.View
import org.elvanor.arch.api.entity.PlanEntity

class PlanClickListener(val target: Any, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                with(target as PlanDetailAbsFragment) {
                    // activity is null once detached, and then nothing is finished.
                    activity?.finish()
                }
            }
            1 -> {
                with(target as PlanHomeFragment) { initData() }
            }
            2 -> {
                with(target as PlanFragment) { initData() }
            }
            3 -> {
                with(target as PlanListActivity) {
                    com.bumptech.glide.e.q(this).j()
                    initData()
                }
            }
            4 -> {
                with(target as PlanEntity) {
                    val context = view.context
                    // Mode 4 starts PlanDetailActivity from the clicked view's context, passing
                    // started=true and the entity's id, title and image name as extras.
                    val intent = Intent(context, PlanDetailActivity::class.java)
                    intent.putExtra("started", true)
                    intent.putExtra("planId", id)
                    intent.putExtra("title", title)
                    intent.putExtra("image", imageName)
                    context.startActivity(intent)
                }
            }
            else -> {
                with(target as PlanSearchActivity) { initData() }
            }
        }
    }

}
