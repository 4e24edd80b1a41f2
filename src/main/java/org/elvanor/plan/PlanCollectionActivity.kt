/*
 * Shows the user's saved plans from the local database, appended page by page in pages of 20.
 * initData must run before initView. It fills mDataSource and pageCount, which initView uses to
 * choose an empty, single-page or paged start. Each shown page goes through refreshPlans. That
 * method fetches fresh metadata for the page's ids, writes changed plans to the database and
 * resubmits the list. A shared time map holds back repeat requests for the same page.
 */
package org.elvanor.plan

import app.dao.update
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.GridLayoutManager
import api.ApiService
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.NetworkUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.download.db.FileDownloadDatabase
import helper.findPlanCollectionRecycler
import helper.findPlanLoadingLayout
import kotlin.math.min
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.api.model.PlanListModel
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.adapter.PlanCollectAdapter

open class PlanCollectionActivity : BaseActivity() {

    /**
     * Full filtered list; plans holds only the pages shown so far, in the same order.
     */
    lateinit var mDataSource: List<PlanEntity>
    var pageIndex = 0
    var pageCount = 0
    val pageSize = 20
    val adapter = PlanCollectAdapter()
    val plans = ArrayList<PlanEntity>()

    final override fun getLayoutId(): Int {
        return R.layout.activity_plan_collection
    }

    override fun initData() {
        var data: List<PlanEntity> =
            com.bumptech.glide.c_2.l(PlanDatabase.instance.getPlanContentDao());
        data = data.filter { !com.bumptech.glide.AppUtils.isPlanAvailable(it) }
        mDataSource = data

        // Ceiling division: 45 plans give 2 + 1 = 3 pages, 40 give exactly 2, and none give 0.
        pageCount =
            (getDataSource().size / pageSize) + if (getDataSource().size % pageSize == 0) 0 else 1

        FileDownloadDatabase.getSharedInstance().delegate.also { d ->
            d.k(null)
            // An event whose isDone is false removes that plan from the shown list. The lookup
            // uses a new PlanEntity built from the event's planId, so finding it depends on
            // PlanEntity.equals.
            d.observe(this) {
                if (it == null) return@observe
                if (!it.isDone) {
                    PlanEntity(it.planId).also { loc ->
                        plans.indexOf(loc).also { pos ->
                            if (pos != -1) adapter.notifyItemRemoved(pos)
                        }
                        plans.remove(loc)
                        if (plans.size == 0) findPlanLoadingLayout().showEmpty()
                    }
                }
                d.k(null)
            }
        }
    }

    override fun initView() {
        // PlanCompletedActivity reaches this method through super and is kept out of the grid.
        if (AppUtils.isTablet() && this !is PlanCompletedActivity) {
            findPlanCollectionRecycler().layoutManager = GridLayoutManager(this, 2)
        }
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).run {
            t {
                // Past the last page nothing is appended, but the current page is still refreshed
                // and the load ends with no more pages.
                if (pageIndex + 1 >= pageCount) {
                    updateAdapter()
                    refreshPlans()
                    k()
                } else {
                    pageIndex++
                    plans.addAll(getCurrentPage())
                    updateAdapter()
                    refreshPlans()
                    finishLoadMore()
                }
            }
        }
        when (pageCount) {
            0 -> findPlanLoadingLayout().showEmpty()

            // With one page the whole source equals the first page, so it is added directly. The
            // background change waits 500 ms.
            1 -> {
                findPlanLoadingLayout().showContent()
                ThreadUtils.runOnUiThreadDelayed({
                    findPlanCollectionRecycler().background =
                        ColorDrawable(resources.getColor(R.color.span))
                }, 500L)
                plans.addAll(getDataSource())
                refreshPlans()
            }

            else -> {
                findPlanLoadingLayout().showContent()
                plans.addAll(getCurrentPage())
                refreshPlans()
            }
        }
        updateAdapter()
    }

    /**
     * Attaches the adapter lazily on first use; every later call submits the same plans list
     * instance.
     */
    open fun updateAdapter() {
        if (findPlanCollectionRecycler().adapter == null) {
            findPlanCollectionRecycler().adapter = adapter
        }
        adapter.submitList(plans)
    }

    fun getDataSource() = mDataSource

    /**
     * Returns the slice for pageIndex. With 45 plans and pageIndex 2 this is subList(40, min(60,
     * 45)), the last 5 plans. With no plans it is an empty slice. The pageCount check before
     * pageIndex++ keeps the index in range.
     */
    fun getCurrentPage(): List<PlanEntity> {
        val dataSource = getDataSource()
        val currentIndex: Int = pageIndex
        val pageSize: Int = pageSize
        return dataSource.subList(
            currentIndex * pageSize,
            min((currentIndex + 1) * pageSize, getDataSource().size)
        )
    }

    fun refreshPlans() {
        // Offline it does nothing; online only the ids of the page at pageIndex are sent.
        if (NetworkUtils.isConnected()) {
            val currentPage = getCurrentPage()
            val list = ArrayList<String>()
            for (plan in currentPage) {
                list.add(plan.id)
            }
            // The key is the page's ids joined by the default separator. A page fetched less than
            // 3 × 60 × 60 × 1000 = 10,800,000 ms ago is skipped. The time is stored in onFinish,
            // not when the request starts.
            if (refreshTimes[list.joinToString()] != null &&
                (System.currentTimeMillis() - refreshTimes[list.joinToString()]!!) < 3 * 60 * 60 * 1000
            ) return;

            com.bumptech.glide.e.N<PlanListModel, org.elvanor.arch.api.model.BaseModel<PlanListModel>>({
                loader { ApiService.instance.getPlanListByIds(GsonUtils.toJson(list)) }
                onFinish { it ->
                    refreshTimes[list.joinToString()] = System.currentTimeMillis()

                    var hasChange = false
                    // One probe entity is reused, changing only its id per returned plan. The
                    // entity actually edited and saved is the one indexOf finds in plans.
                    val loc = PlanEntity()
                    for (plan in it.list ?: emptyList()) {
                        loc.id = plan.id
                        plans.indexOf(loc).also {
                            if (it != -1) {
                                // A plan is left alone when image, title and day count all match;
                                // planDays is compared as text because the response holds it as a
                                // string.
                                plans[it].also { loc ->
                                    if (loc.imageName == plan.image && loc.title == plan.title
                                        && plan.planDays == loc.planDays.toString()) return@also
                                    loc.title = plan.title
                                    loc.imageName = plan.image
                                    // The day count is kept when status is 1; a completed plan
                                    // gets completedDays equal to the resulting planDays.
                                    if (loc.status != 1) loc.planDays = plan.planDays.toInt()
                                    if (loc.isCompleted) loc.completedDays = loc.planDays
                                    PlanDatabase.instance.getPlanContentDao().update(loc)
                                    hasChange = true
                                }
                            }
                        }
                    }
                    // Resubmits once after the loop, and only if some plan changed.
                    if (hasChange) updateAdapter()
                }
            })
        }
    }

    companion object {
        /** 每页计划 id 的上次刷新时间，3 小时内不重复请求 */
        val refreshTimes = HashMap<String, Long>()
    }

}
