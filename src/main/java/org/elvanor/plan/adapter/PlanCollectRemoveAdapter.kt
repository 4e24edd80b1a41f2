/*
 * Removes a plan from the personal plan list by deleting its database row, dropping it from items
 * with a matching removal notice, and posting a PlanEventMessage with the plan id and false.
 */
package org.elvanor.plan.adapter

import app.dao.deletePlan
import androidx.lifecycle.MutableLiveData
import event.PlanEventMessage
import app.converter.MultiTypeWrapper
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.dao.PlanDatabase

/**
 * 个人的 计划列表 的适配器
 *
 */
class PlanCollectRemoveAdapter : PlanCollectAdapter() {

    override fun deletePlan(listBean: PlanEntity) {
        PlanDatabase.instance.planContentDao().deletePlan(listBean.id)
        // When items is null or lacks the entity, index is -1 and the list is left as is, but the
        // database delete and the event still happen.
        val index = items?.indexOf(listBean) ?: -1
        if (index != -1) {
            (items as? MutableList<*>)?.removeAt(index)
            notifyItemRemoved(index)
        }
        (app.download.db.FileDownloadDatabase.getSharedInstance()!!.delegate as MutableLiveData<PlanEventMessage>).value = PlanEventMessage(listBean.id, false)
    }
}
