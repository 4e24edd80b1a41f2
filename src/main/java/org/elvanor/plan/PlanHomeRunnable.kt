/*
 * A Runnable with two modes. Mode 0 redraws the PlanHomeFragment list if its adapter exists. Any
 * other mode treats target as a list of DeleteBean and removes each plan from the local database.
 * A stored plan with status 1 is kept, marked needDelete and written back. Every other id,
 * including ids not found, has its content row, plan rows and reminders deleted.
 */
package org.elvanor.plan

import org.elvanor.arch.api.model.PlanHomeModel
import org.elvanor.arch.dao.PlanDatabase

/**
 * PlanHomeFragment 中使用的 Runnable：刷新列表或删除计划
 */
class PlanHomeRunnable(val target : Any, val mode: Int) : Runnable {

    override fun run() {
        when(mode) {
            0 -> {
                with(target as PlanHomeFragment) {
                    adapter?.notifyDataSetChanged()
                }
            }
            else -> {
                // The cast is unchecked, so a list holding other element types only fails when
                // forEach reads an element.
                with(target as List<PlanHomeModel.DeleteBean>) {
                    forEach {
                        val db = PlanDatabase.instance
                        val planContentDao = db.planContentDao
                        val p = planContentDao.findById(it.planId)
                        // Rows with status 1 are kept and flagged with needDelete rather than
                        // removed.
                        if (null != p && p.status == 1) {
                            p.needDelete = true
                            planContentDao.insert(p)
                        } else {
                            planContentDao.deleteById(it.planId)
                            db.planDao.deleteByPlanId(it.planId)
                            com.bumptech.glide.AppUtils.deleteRemindersByPlan(db.planReminderDao, it.planId)
                        }
                    }
                }
            }
        }

    }
}
