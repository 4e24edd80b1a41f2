/*
 * Shows the day-by-day check-in view of a plan that has already started, using the local plan
 * database. loadData groups the plan's content by day, corrects or deletes the stored summary
 * record, picks today's day and fills the day adapter and both content adapters. onDaySelected
 * then splits a day's items between the two lists. Check-ins come back from the adapters into
 * updateEntityCompletion and updateDayChecked, which update per-day completion, save the plan
 * status and play the completion animation once every day is done. refreshPostponeText builds the
 * on-schedule or overdue label from todayIndex, todayOutOfRange and the adapter's completed-day
 * map.
 */
package org.elvanor.plan

import android.content.res.Configuration
import com.blankj.utilcode.util.GsonUtils
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ActivityUtils
import com.github.teldenor.library.TickView
import app.dao.deletePlan
import app.dao.isPlanInProgress
import event.PlanEventMessage
import completion.PlanCompletedEvents
import org.elvanor.arch.R
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.PlanDetailJsonModel
import org.elvanor.arch.api.model.PlanDetailModel
import org.elvanor.arch.api.util.SourceInfo
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.adapter.ContentStartedAdapter
import org.elvanor.plan.adapter.DayStartedAdapter
import org.elvanor.plan.util.PlanUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import views.findArticleRecycler
import views.findCollectionCheckBox
import views.findDayFilterRecycler
import views.findDayIndexText
import views.findMenuImage
import views.findPlanCompleteLayout
import views.findPlanStateText
import views.findSecondArticleRecycler
import views.findShareImage
import views.findStartText
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class PlanDetailStartedFragment : PlanDetailAbsFragment() {

    /**
     * Day index picked in loadData. refreshPostponeText counts missed days before it, so it does
     * not follow later day selections.
     */
    var todayIndex = 0
    /**
     * Set when all days finish while another activity is on top. onResume then plays the animation
     * and clears the flag.
     */
    var pendingTickAnimation = false
    // 今日不在计划日期范围内
    var todayOutOfRange = false
    /**
     * Plan start time in milliseconds, taken from the stored record or from the load time when
     * there is no record. It is used for the day labels and the overdue check.
     */
    var startDate = 0L

    /**
     * Filled from the cached JSON or from the network request in loadData.
     */
    var planDetail: PlanDetailModel? = null
    /**
     * Items of type 1 or 2 go to the main list and items of type 3 go to the second list. The
     * counter text reads dayAdapter.selectedPosition rather than i, so callers set
     * selectedPosition first, as loadData does.
     */
    override fun onDaySelected(i: Int) {
        contentAdapter!!.setItems(
            dayGroups!![i]
                ?.filter { it.type == 1 || it.type == 2 })
        secondContentAdapter?.setItems(dayGroups!![i]!!
            .filter { it.type == 3 })
        findDayIndexText(this)?.text = Utils.getApp().getString(
            R.string.plan_day_in_days, dayAdapter!!.selectedPosition + 1, dayAdapter!!
                .dayCount
        )
        centerDay(i)
    }

    /**
     * 获取今日index
     */
    fun findTodayIndex(startTime: Long, list: ArrayList<String>): Int {
        todayOutOfRange = false
        // Looks for the label equal to the localized today string among the labels that loadData
        // builds with AppUtils.buildDayLabels.
        var indexOf = list.indexOf(getString(R.string.plan_today))
        if (indexOf == -1) {
            //未到开始时间选第一天，已过最后一天选最后一天
            indexOf = if (startTime <= System.currentTimeMillis()) list.size - 1 else 0
            todayOutOfRange = true
        }
        return indexOf
    }

    /**
     * 更改打卡状态，如果当天是否全部完成的状态改变了，则更改当天的选择状态
     */
    fun updateEntityCompletion(contentId: String, completed: Boolean) {
        try {
            val dayIndex = dayAdapter!!.selectedPosition
            // Records whether the whole day was done before the change; updateDayChecked runs only
            // when that state flips.
            val isLastChecked = dayGroups!![dayIndex].all { it.isCompleted }
            // Example: a day has three items and two are done. Checking the third flips the
            // all-done state from false to true and calls updateDayChecked(true); unchecking one
            // of them later calls updateDayChecked(false).
            val entity = dayGroups!![dayIndex].find { it.id == contentId } ?: PlanContentEntity()
            entity.isCompleted = completed
            if (isLastChecked != dayGroups!![dayIndex].all { it.isCompleted }) {
                updateDayChecked(!isLastChecked)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检查/取消检查当天的列表项
     */
    fun updateDayChecked(checked: Boolean) {
        val dayAdapter: DayStartedAdapter = dayAdapter as DayStartedAdapter
        // Maps each day index to its completed flag and is filled in loadData. The selected day is
        // written first so the count below includes it.
        val completedDays = dayAdapter.completedDays
        completedDays.put(dayAdapter.selectedPosition, checked)
        dayAdapter.notifyItemChanged(dayAdapter.selectedPosition)
        // Counts the entries whose value is true. All days count as done only when this number
        // equals dayCount, for example 7 of 7.
        val size = completedDays.size()
        var completedCount = 0
        for (i in 0 until size) {
            if (completedDays.valueAt(i)) {
                completedCount++
            }
        }
        val database = PlanDatabase.getInstance()
        val planContentDao = database.planContentDao
        val id = planId!!
        val allDaysCompleted = if (completedCount == dayAdapter.dayCount) true else false
        // The database is not changed when the plan has no stored record.
        planContentDao.findById(id)?.let { planEntity ->
            planEntity.completedDays = completedCount
            when {
                // Not every day is done: the status becomes 1, a not-completed event is sent, and
                // sync is set unless the record is marked for deletion.
                !allDaysCompleted // 没有完成
                -> {
                    planEntity.status = 1
                    (PlanCompletedEvents.getSharedInstance().delegate as MutableLiveData<PlanEventMessage>).setValue(PlanEventMessage(id, false))
                    planEntity.sync = !planEntity.isNeedDelete
                    planContentDao.insert(planEntity)
                }
                // Every day is done and the record is marked for deletion: the record, its planDao
                // rows and its reminders are removed instead of saved.
                planEntity.isNeedDelete -> {
                    planContentDao.deleteById(id)
                    database.planDao.deleteByPlanId(id)
                    com.bumptech.glide.AppUtils.deleteRemindersByPlan(database.planReminderDao, id, AppUtils.getUserId())
                }
                else -> {
                    planEntity.status = 2
                    planEntity.completedDays = 0
                    planEntity.finishDate = System.currentTimeMillis()
                    planEntity.sync = !planEntity.isNeedDelete
                    (PlanCompletedEvents.getSharedInstance().delegate as MutableLiveData<PlanEventMessage>).setValue(
                        PlanEventMessage(id, true)
                    )
                    planContentDao.insert(planEntity)
                    database.planDao.deleteByPlanId(id)
                    com.bumptech.glide.AppUtils.deleteRemindersByPlan(database.planReminderDao, id, AppUtils.getUserId())
                }
            }
        }
        //所有天都已打卡完成时播放打卡动画
        if (completedCount == dayAdapter.dayCount) {
            if (ActivityUtils.getTopActivity() == this.activity) { //当前页面在最上层时直接播放
                playTickAnimation()
            } else { //否则等 onResume 时再播放
                pendingTickAnimation = true
            }
        }
        // Rewrites the day counter and the overdue label so both match the new completion state.
        findDayIndexText(this)?.text = Utils.getApp().getString(
            R.string.plan_day_in_days, dayAdapter.selectedPosition + 1, dayAdapter
                .dayCount
        )
        refreshPostponeText()
    }

    /**
     * 播放计划完成打卡动画
     */
    fun playTickAnimation() {
        findPlanCompleteLayout(this)?.let { d0_2.w0(it) }
        //拦截遮罩层上的点击
        findPlanCompleteLayout(this)?.setOnClickListener { }
        val tct = view?.findViewById<TickView>(org.elvanor.plan.R.id.tick_view)
        tct?.let {
            // The tick view is disabled and toggled. A runnable with argument 0 is posted to it,
            // and one with argument 1 runs on the UI thread 3000 ms later.
            it.isEnabled = false
            it.post(PlanDetailTickRunnable(this, 0))
            it.toggle()
        }
        ThreadUtils.runOnUiThreadDelayed(PlanDetailTickRunnable(this, 1), 3000L)
    }

    /**
     * 更新是否逾期的状态
     */
    fun refreshPostponeText() {
        // Starts at 1, so the before-start branch below reports one day overdue unless the plan is
        // not in progress.
        var postponeDays = 1
        val today = this.todayIndex //初始进入的今日index
        // The counting is skipped only when today is index 0 and outside the range, which includes
        // a plan that has not reached its first day.
        if (today != 0 || !todayOutOfRange) {
            val adapter = dayAdapter
            val completedDays = (adapter as DayStartedAdapter).completedDays
            var missedDays = 0
            // Example: todayIndex is 3, days 0 and 2 are done and day 1 is not, so missedDays is
            // 1. Today itself is not counted.
            for (i in 0 until today) {
                if (!completedDays[i]) {
                    missedDays++
                }
            }
            // 已过最后一天且最后一天未打卡，也算逾期一天
            postponeDays = if (today == dayAdapter!!.dayCount - 1 && todayOutOfRange && !completedDays[today]) {
                missedDays + 1
            } else {
                missedDays
            }
        } else if (startDate < System.currentTimeMillis()) {
            if (planId.isNullOrBlank() || !isPlanInProgress(
                    PlanDatabase.getInstance().planContentDao,
                    planId!!
                )
            ) {
                postponeDays = 0
            }
        } else {
            postponeDays = 0
        }
        if (postponeDays <= 0) {
            findPlanStateText(this)?.apply {
                text = getString(R.string.plan_on_schedule)
                setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.mark1))
            }
        } else {
            findPlanStateText(this)?.apply {
                text = AppUtils.getQuantityString(R.plurals.plan_postpone_day, postponeDays)
                setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.warning))
            }
        }
    }


    /**
     * Both content lists use the same adapter class. Each adapter holds this fragment so that
     * check-ins can call back into it.
     */
    override fun setupContent() {
        dayAdapter = DayStartedAdapter()
        contentAdapter = ContentStartedAdapter()
        secondContentAdapter = ContentStartedAdapter()
        dayAdapter!!.detailFragment = this
        (contentAdapter as ContentStartedAdapter).detailFragment = this
        (secondContentAdapter as ContentStartedAdapter).detailFragment = this
    }

    override fun loadData() {
        val planDao = PlanDatabase.getInstance().planDao
        val plan = planDao.findByPlanId(planId!!)
        groupByDay(plan)
        // dayGroups is read right after groupByDay. When it is null or empty, the plan is removed
        // with deletePlan and nothing is shown.
        if (dayGroups == null || dayGroups!!.size == 0) {
            PlanDatabase.getInstance().planContentDao.deletePlan(planId!!)
            return
        }
        val database = PlanDatabase.getInstance()
        val planEntity = database.planContentDao.findById(planId!!)
        var illegalFlag = false //基本判断非法记录
        if (dayGroups!!.size == 0) {
            illegalFlag = true
        }
        // A day counts as completed when all its items are done. all is true on an empty list, so
        // an empty day also counts, although an empty day marks the record illegal.
        var completedDays = 0 //已完成的天数，没有也是已完成
        for (list in dayGroups!!) {
            if (list.isEmpty()) {
                illegalFlag = true
            }
            if (list.all { it.isCompleted }) {
                completedDays++
            }
        }
        val isFinished = completedDays == dayGroups!!.size
        //需要纠正记录
        if (planEntity == null || completedDays != planEntity.completedDays ||
            planEntity.planDays != dayGroups!!
                .size ||
            isFinished != planEntity.isCompleted
        ) {
            planEntity?.completedDays = completedDays
            if (isFinished) {
                planEntity?.status = 2
                planEntity?.finishDate = System.currentTimeMillis()
            }
            planEntity?.planDays = dayGroups!!.size
            planEntity?.sync = true
            planEntity?.let { PlanDatabase.getInstance().planContentDao.insert(it) }
        }
        //非法记录直接删除
        if (illegalFlag) {
            PlanDatabase.getInstance().planContentDao.deletePlan(planId!!)
            return
        }
        // Read again after the possible insert above.
        startDate = PlanDatabase.getInstance().planContentDao.findById(planId!!)?.startDate
            ?: Calendar.getInstance().timeInMillis
        val date = Date(
            startDate
        )
        val adapter = dayAdapter as DayStartedAdapter
        // Example: 10 day groups give 10 labels starting at the start date, and findTodayIndex
        // then finds today among them.
        val dateLabels = AppUtils.buildDayLabels(date, dayGroups!!.size)
        val todayIndex = findTodayIndex(startDate, dateLabels)
        this.todayIndex = todayIndex
        // This must be set before onDaySelected, which reads it for the counter.
        adapter.selectedPosition = todayIndex
        adapter.dayCount = dayGroups!!.size
        adapter.dateLabels = dateLabels
        adapter.todayPosition = todayIndex
        adapter.notifyDataSetChanged()
        onDaySelected(this.todayIndex)
        // Filled after onDaySelected but before refreshPostponeText, which reads these flags.
        for (i in dayGroups!!.indices) {
            adapter.completedDays.put(i, dayGroups!![i].all { it.isCompleted })
        }
        refreshPostponeText()
        // Each recycler gets an adapter only once, so a reload from onMessageEvent keeps the same
        // adapters.
        if (findDayFilterRecycler(this)?.adapter == null) {
            findDayFilterRecycler(this)?.adapter = dayAdapter
        }
        if (findArticleRecycler(this)?.adapter == null) {
            findArticleRecycler(this)?.adapter = contentAdapter
        }
        if (findSecondArticleRecycler(this)?.adapter == null) {
            findSecondArticleRecycler(this)?.adapter = secondContentAdapter
        }
        // The cached detail is preferred. A network fetch happens only when the cache is empty and
        // NetworkUtils.isConnected() returns true.
        val str = SourceInfo("planDetail_" + planId).readLatest()
        if (!TextUtils.isEmpty(str)) {
            try {
                // A parse failure is printed, and planDetail keeps its previous value.
                planDetail = (GsonUtils.fromJson(str, PlanDetailJsonModel::class.java) as PlanDetailJsonModel).result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (NetworkUtils.isConnected()) {
                com.bumptech.glide.e.N<PlanDetailModel, BaseModel<PlanDetailModel>> {
                    loader = { ApiClient.instance.getPlanDetail(planId!!) }
                    onFinish = {
                        planDetail = it
                    }
                }
            }
        }
    }

    override fun initViews(view: View) {
        super.initViews(view)
        AppUtils.logPage(this, "计划已开始详情页")
        findMenuImage(this)?.let { d0_2.w0(it) }
        findShareImage(this)?.let { d0_2.E(it, true) }
        findStartText(this)?.let { d0_2.E(it, true) }
        findPlanStateText(this)?.let { d0_2.w0(it) }
        // True when the stored record is marked for deletion or when AppUtils.isPlanAvailable
        // accepts it, and false when there is no record. The menu listener receives this flag, and
        // when it is true the collection checkbox is reset to unchecked.
        var isPlanAvailable = false
        PlanDatabase.getInstance().planContentDao.findById(planId!!)?.let {
            isPlanAvailable =
                it.isNeedDelete || com.bumptech.glide.AppUtils.isPlanAvailable(it)
        }
        findMenuImage(this)?.setOnClickListener(
            PlanShareMenuClickListener(
                this,
                isPlanAvailable
            )
        )
        if (isPlanAvailable) {
            findCollectionCheckBox(this)?.apply {
                d0_2.i0(this, false, 0.4f)
                isChecked = false
            }
        }
        // The started tip is shown only when the arguments hold clickStart as true and the host
        // activity is not destroyed.
        arguments?.let {
            if (it.getBoolean("clickStart") && activity != null && !AppUtils.isActivityDestroyed(
                    activity
                )
            ) {
                AppUtils.showStartedTip(
                    activity,
                    this.view?.findViewById<RelativeLayout>(org.elvanor.plan.R.id.toolbar)
                )
            }
        }
    }

    /**
     * Because the subscription is sticky, an event posted while the fragment was stopped is
     * delivered when onStart registers again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(pe: PlanUtil) {
        // Removing the sticky event keeps it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(pe)
        loadData()
        // Restores the collection state from the stored record after reloading, then applies the
        // same availability rule as initViews.
        findCollectionCheckBox(this)?.isChecked =
            PlanDatabase.getInstance().planContentDao.findById(planId!!)?.isCollected ?: false

        val entity = PlanDatabase.getInstance().planContentDao.findById(planId!!)
        if (entity?.isNeedDelete == true || entity?.let {
                com.bumptech.glide.AppUtils.isPlanAvailable(it)
            } == true) {
            findCollectionCheckBox(this)?.let {
                d0_2.i0(it, false, 0.4f)
                it.isChecked = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A completed stored record replays the animation on every resume. Otherwise the animation
        // plays only when updateDayChecked deferred it.
        if (!planId.isNullOrBlank() &&
            PlanDatabase.getInstance().planContentDao.findById(planId!!)?.isCompleted == true
        ) {
            playTickAnimation()
            pendingTickAnimation = false
        } else if (pendingTickAnimation) {
            playTickAnimation()
            pendingTickAnimation = false
        }
        // The countdown timers of both content adapters are cancelled here and again in
        // onDestroyView.
        contentAdapter?.countDownTimer?.cancel()
        secondContentAdapter?.countDownTimer?.cancel()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so events arrive only between start and stop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only tablets rebind the three lists after a configuration change.
        if (AppUtils.isTablet()) {
            contentAdapter?.notifyDataSetChanged()
            secondContentAdapter?.notifyDataSetChanged()
            dayAdapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // The timers are cancelled before the view is torn down.
        contentAdapter?.countDownTimer?.cancel()
        secondContentAdapter?.countDownTimer?.cancel()
        super.onDestroyView()
    }

}
