/*
 * Shows a plan's details before the plan has started. It loads the plan from the API, splits its
 * items by day into a day selector and two content lists, and enables or disables the action views
 * from the locally stored plan row. setupContent creates the three adapters, loadData fetches the
 * plan and binds them, and onDaySelected refills both content lists for the chosen day. Adapters
 * are attached to their RecyclerViews only on the first successful load and are just notified on
 * later loads.
 */
package org.elvanor.plan

import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import api.ApiService
import app.tasks.TaskHolder
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import org.elvanor.arch.R
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.PlanDetailModel
import org.elvanor.arch.api.util.SourceInfo
import org.elvanor.arch.api.util.request
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.more.user.UserHelper
import org.elvanor.plan.adapter.DayAdapter
import org.elvanor.plan.adapter.PlanContentAdapter
import services.MoreService

class PlanDetailFragment : PlanDetailAbsFragment() {
    /**
     * Set only when a response carries a non-empty list, so an empty reload keeps the previous
     * value.
     */
    internal var planDetail: PlanDetailModel? = null

    /**
     * True when a cached response existed before the request started, which skips the tablet
     * entrance animation.
     */
    private var animated = false

    /**
     * Items of type 1 or 2 go to the main list and type 3 to the second; a day with types [1, 3,
     * 2] shows two items in the first list and one in the second. contentAdapter, dayGroups and
     * dayAdapter must be non-null, so setupContent and a load must have run first.
     */
    override fun onDaySelected(index: Int) {
        contentAdapter!!.setItems(dayGroups!![index].filter { it.type == 1 || it.type == 2 })
        secondContentAdapter?.setItems(dayGroups!![index].filter { it.type == 3 })

        val dayText = findDayIndexText(this)
        if (dayText != null) {
            // The label is one-based: selectedPosition 0 with 5 days passes 1 and 5.
            dayText.text = Utils.getApp().getString(
                R.string.plan_day_in_days,
                dayAdapter!!.selectedPosition + 1,
                dayAdapter!!.itemCount
            )
        }
        centerDay(index)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only tablets re-notify the adapters after a configuration change.
        if (AppUtils.isTablet()) {
            secondContentAdapter?.notifyDataSetChanged()
            contentAdapter?.notifyDataSetChanged()
            dayAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Must run before loadData and onDaySelected, because both dereference these adapters with !!.
     */
    override fun setupContent() {
        dayAdapter = DayAdapter()
        contentAdapter = PlanContentAdapter()
        secondContentAdapter = PlanContentAdapter()
        dayAdapter!!.detailFragment = this
    }

    override fun loadData() {
        findPlanFragmentLoadingLayout(this)?.showLoading()
        // Checked before the request is sent, so it reflects earlier loads and not this one.
        animated =
            SourceInfo("planDetail_$planId").hasCache()
        // While loading, each view is passed false and 0.4f; after a successful load, the same
        // call runs again with a computed flag.
        arrayOf(
            findCollectionCheckBox(this),
            findStartText(this),
            findShareImage(this)
        ).forEach { it?.let { v -> d0_2.i0(v, false, 0.4f) } }
        request<PlanDetailModel, BaseModel<PlanDetailModel>> {
            loader = { ApiService.appService.getPlanDetail(planId!!) }
            onFinish = { planDetailModel ->
                if (planDetailModel.list.isNullOrEmpty()) {
                    if (findDayFilterRecycler(this@PlanDetailFragment)?.adapter == null) {
                        findPlanFragmentLoadingLayout(this@PlanDetailFragment)?.showError()
                    } else {
                        findPlanFragmentLoadingLayout(this@PlanDetailFragment)?.showContent()
                    }
                } else {
                    planDetail = planDetailModel
                    findPlanFragmentLoadingLayout(this@PlanDetailFragment)?.showContent()
                    groupByDay(planDetailModel.list)
                    // Every successful load resets the selection to the first day.
                    dayAdapter!!.setData(0, dayGroups!!.size)
                    onDaySelected(0)
                    // The adapter is attached on the first successful load; later loads only
                    // notify it.
                    if (findDayFilterRecycler(this@PlanDetailFragment)?.adapter == null) {
                        findDayFilterRecycler(this@PlanDetailFragment)!!.adapter = dayAdapter
                        if (AppUtils.isTablet()) {
                            view?.let {
                                if (!animated) {
                                    // A 300 ms bounds change runs on the root view, and after 200
                                    // ms the day list fades in while sliding down from 20dp above.
                                    val transition = ChangeBounds()
                                    transition.setDuration(300)
                                    TransitionManager.beginDelayedTransition(
                                        it as ViewGroup,
                                        transition
                                    )
                                    findDayFilterRecycler(this@PlanDetailFragment)!!.also {
                                        it.alpha = 0f
                                        it.translationY =
                                            -SizeUtils.dp2px(20f)
                                                .toFloat()
                                    }.animate().setStartDelay(200L).alpha(1f)
                                        .translationY(0f).start()
                                }
                            }
                            // On tablets the day list becomes visible whether or not it was
                            // animated.
                            findDayFilterRecycler(this@PlanDetailFragment)!!.visibility = View.VISIBLE
                        }
                    } else {
                        dayAdapter!!.notifyDataSetChanged()
                    }
                    if (findArticleRecycler(this@PlanDetailFragment)!!.adapter == null) {
                        findArticleRecycler(this@PlanDetailFragment)!!.adapter = contentAdapter
                    } else {
                        contentAdapter!!.notifyDataSetChanged()
                    }
                    if (findSecondContentRecycler(this@PlanDetailFragment)?.adapter == null) {
                        findSecondContentRecycler(this@PlanDetailFragment)?.adapter = secondContentAdapter
                    } else {
                        secondContentAdapter?.notifyDataSetChanged()
                    }

                    val planContentDao = PlanDatabase.instance.planContentDao()
                    // A stored row with status 2 whose completedDays lags planDays is written back
                    // with the counts equal; 5 of 7 becomes 7 of 7.
                    planContentDao.findById(planId!!)
                        ?.takeIf { it.status == 2 && it.planDays != it.completedDays }
                        ?.let {
                            it.completedDays = it.planDays
                            planContentDao.insert(it)
                        }

                    // True when the stored row is flagged for deletion or isPlanAvailable returns
                    // true; false when no row exists for planId.
                    var isTodayNoTask = planContentDao.findById(planId!!)
                        ?.let {it.isNeedDelete ||
                                (isPlanAvailable(it))
                        } ?: false

                    arrayOf(
                        findCollectionCheckBox(this@PlanDetailFragment),
                        findStartText(this@PlanDetailFragment)
                    ).forEach { it?.let { v -> d0_2.i0(v, !isTodayNoTask, 0.4f) } }

                    // In that case the collection box is also unchecked.
                    if (isTodayNoTask) {
                        findCollectionCheckBox(this@PlanDetailFragment)?.isChecked = false
                    }

                    findShareImage(this@PlanDetailFragment)?.let {
                        // Share also needs a non-empty share string from the loaded detail.
                        d0_2.i0(it, !TextUtils.isEmpty(planDetail?.share) && !isTodayNoTask, 0.4f)
                    }

                }
            }
            // Any request error is handed to showLoadingOrError on the loading layout.
            onError = { _, _ ->
                findPlanFragmentLoadingLayout(this@PlanDetailFragment)?.showLoadingOrError()
            }
        }
    }

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        AppUtils.doIconReport(this, "计划未开始详情页")
        // Start, retry and share clicks all go to PlanDetailClickListener, with codes 1, 2 and 0.
        findStartText(this)?.setOnClickListener(PlanDetailClickListener(this, 1))
        findPlanFragmentLoadingLayout(this)!!.setButtonRetryClickListener(
            PlanDetailClickListener(
                this,
                2
            )
        )
        findShareImage(this)?.setOnClickListener(
            PlanDetailClickListener(this, 0)
        )
        // The login listener is registered only when a MoreService instance can be looked up, and
        // it is bound to the view lifecycle.
        if (TaskHolder.lookupInstance(MoreService::class.java) != null) {
            UserHelper.addUserListener(viewLifecycleOwner, PlanDetailLoginCallback(this))
        }
    }
}
