/*
 * Shows completed plans grouped by finish day. It loads another DAO query and sorts it. It reuses
 * the parent's paging, refresh and initView, but overrides updateAdapter so each resubmit regroups
 * plans. Completion events either refresh a shown plan's finishDate or remove the plan and its
 * row.
 */
package org.elvanor.plan

import androidx.appcompat.widget.Toolbar
import completion.PlanCompletedEvents
import helper.findPlanCollectionRecycler
import helper.findPlanLoadingLayout
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.adapter.PlanCompletedAdapter

class PlanCompletedActivity : PlanCollectionActivity() {

    val completedAdapter = PlanCompletedAdapter()

    override fun initData() {
        var data: List<PlanEntity> =
            com.bumptech.glide.c_2.m(PlanDatabase.instance.getPlanContentDao());
        data = data.filter { !com.bumptech.glide.AppUtils.isPlanAvailable(it) }
        mDataSource =
            data.sortedWith(androidx.coordinatorlayout.widget.i_2(14))
        pageCount =
            (getDataSource().size / pageSize) + if (getDataSource().size % pageSize == 0) 0 else 1
        PlanCompletedEvents.getSharedInstance().delegate.also { d ->
            d.k(null)
            d.observe(this) {

                // Events with a blank plan id are ignored. Both branches then reload the plan from
                // the database by id before touching the shown list.
                if (it?.planId.isNullOrBlank()) return@observe
                if (it?.isDone == true) {
                    PlanDatabase.instance.getPlanContentDao().findById(it?.planId!!)
                        ?.also { plan ->
                            plans.indexOf(plan).also { pos ->
                                if (pos != -1) {
                                    // Copies the stored finishDate onto the shown entity, so the
                                    // next regroup can move it into another day group.
                                    plans[pos].finishDate = plan.finishDate
                                    updateAdapter()
                                }
                            }
                        }
                } else {
                    // Finds the first group holding the plan. A group of one is removed and a
                    // larger group is only marked changed. return@also leaves the items block
                    // after that first match, and the plan is then removed from plans.
                    PlanDatabase.instance.getPlanContentDao().findById(it?.planId!!)
                        ?.also { plan ->
                            /** notifyItemRemove */
                            completedAdapter.items.also { items ->
                                items?.forEachIndexed { index, right ->
                                    if (right.contains(plan)) {
                                        if (right.size == 1) completedAdapter.notifyItemRemoved(
                                            index
                                        )
                                        else completedAdapter.notifyItemChanged(index)
                                        return@also
                                    }
                                }
                            }
                            // When plans remain, the groups are rebuilt from them and set directly
                            // as the adapter's items.
                            plans.remove(plan)
                            /** 剔除 */
                            if (plans.size == 0) findPlanLoadingLayout().showEmpty()
                            else completedAdapter.items = groupByDate(plans).toMutableList<List<PlanEntity>>()
                        }
                }
                d.k(null)
            }
        }
    }

    override fun initView() {
        super.initView()
        // The title is set after the parent has chosen the start state and submitted the first
        // page.
        findViewById<Toolbar>(R.id.toolbar).setTitle(org.elvanor.arch.R.string.plan_completed_plan)
    }

    override fun updateAdapter() {
        if (findPlanCollectionRecycler().adapter == null) {
            findPlanCollectionRecycler().adapter = completedAdapter
        }
        completedAdapter.submitList(groupByDate(plans))
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Sorts a copy of list, then starts a new group whenever an item's formatted finish day
         * differs from the previous one. So only adjacent items share a group: days D1, D1, D2
         * give [[a, b], [c]], while D1, D2, D1 would give three groups. The input list keeps its
         * order.
         */
        fun groupByDate(list: ArrayList<PlanEntity>): ArrayList<ArrayList<PlanEntity>> {
            val newLeft = ArrayList<ArrayList<PlanEntity>>()
            var mTempLeft = ArrayList<PlanEntity>()
            var mClickDate = ""
            for (item in list.sortedWith(androidx.coordinatorlayout.widget.i_2(15))) {
                val finishDate = AppUtils.formatDay(item.finishDate)
                if (mClickDate != finishDate) {
                    mTempLeft = ArrayList()
                    mTempLeft.add(item)
                    newLeft.add(mTempLeft)
                    mClickDate = finishDate
                } else mTempLeft.add(item)
            }
            return newLeft
        }

    }

}
