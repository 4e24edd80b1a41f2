/*
 * Handles the two buttons of the started plan page's dialog: mode 0 deletes the plan, and any
 * other mode makes the plan catch up. Catch-up finds the last completed day in the
 * DayStartedAdapter and moves the stored start time back by whole days. It then rebuilds the day
 * date labels from that time and pushes the new today index into the adapter. Finally it selects
 * that day and refreshes the postpone text.
 */
package org.elvanor.plan

import app.dao.setPlanStartTime
import android.content.DialogInterface
import app.dao.deletePlan
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.adapter.DayStartedAdapter
import java.util.Date

/**
 * 計划详情页已开始的弹出窗口的listener实现
 * 1. deletePlan
 * 2. catchUp
 */
class PlanDetailDialogClickListener(val fragment: PlanDetailStartedFragment, val mode: Int): DialogInterface.OnClickListener{

    override fun onClick(di: DialogInterface, i: Int) {
        fragment.run {
            when (mode) {
                0 -> {
                    // 删除计划和数据库中记录并退出
                    PlanDatabase.instance.planContentDao.deletePlan(planId!!)
                    // finish runs only while the fragment is attached, because requireActivity
                    // throws when it is not.
                    if (activity != null) requireActivity().finish()
                }
                else -> {
                    (dayAdapter as DayStartedAdapter).let { adapter ->
                        var lastCompleted = -1
                        // 找到最后一个已完成项的索引
                        for (entry in 0 until adapter.dayCount) {
                            // Only the highest completed index is kept, so uncompleted days before
                            // it are ignored.
                            if (adapter.completedDays.get(entry)) {
                                lastCompleted = entry
                            }
                        }

                        val catchupStartTime =
                            if (lastCompleted == -1) {
                                // 如果没有已完成的项，则从当前时间开始
                                System.currentTimeMillis()
                            } else {
                                // 否则按已完成的天数向前推算开始时间
                                val target: Int =
                                    if (lastCompleted == adapter.dayCount - 1) lastCompleted else lastCompleted + 1
                                // Example: with 7 days and day 2 the last completed, target is 3,
                                // so the start is 3×86,400,000 ms before now. If the last day, 6,
                                // is completed, target stays 6 instead of running past the end.
                                System.currentTimeMillis() - target * 24L * 60 * 60 * 1000
                            }
                        PlanDatabase.instance.planContentDao.setPlanStartTime(planId!!, catchupStartTime)
                        val startDate = Date(catchupStartTime)
                        val dateLabels =
                            AppUtils.buildDayDates(startDate, dayGroups!!.size)
                        // todayIndex must be set before the adapter update below, which uses it
                        // for both the selected and today positions.
                        todayIndex = findTodayIndex(catchupStartTime, dateLabels)

                        // 更新适配器数据并通知变化
                        (dayAdapter as DayStartedAdapter).apply {
                            selectedPosition = todayIndex
                            dayCount = dayGroups!!.size
                            this.dateLabels = dateLabels
                            todayPosition = todayIndex
                            notifyDataSetChanged()
                        }
                        // 更新 UI 状态
                        onDaySelected(todayIndex)
                        refreshPostponeText()
                    }
                }
            }
        }
    }

}
