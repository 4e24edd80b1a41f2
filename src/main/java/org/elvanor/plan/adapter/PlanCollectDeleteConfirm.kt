package org.elvanor.plan.adapter

import org.elvanor.arch.api.entity.PlanEntity
import razerdp.basepopup.BasePopupWindow

// Invoked from the delete popup; removes the plan from the collection.
internal class PlanCollectDeleteConfirm(private val adapter: PlanCollectAdapter, private val item: PlanEntity) :
    (BasePopupWindow, Int) -> Unit {
    /**
     * The popup and the int argument are ignored; any invocation deletes the item.
     */
    override fun invoke(p1: BasePopupWindow, p2: Int) {
        adapter.deletePlan(item)
    }
}
