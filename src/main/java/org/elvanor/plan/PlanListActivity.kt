/*
 * Loads a category's plans one page at a time and shows every page loaded so far in a single list.
 * initViews creates the adapter, wires the retry button and sets the toolbar title. initData then
 * requests the current page, appends any non-empty result to pageItems and hands the whole list to
 * the adapter. The page counter advances only while pages remain, and an empty or failed response
 * goes to the loading layout when no rows are shown yet.
 */
package org.elvanor.plan

import org.elvanor.arch.api.util.request
import api.ApiService
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import org.elvanor.arch.api.model.PlanListModel
import org.elvanor.arch.api.model.PlanModel
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.plan.adapter.PlanListAdapter
import java.util.ArrayList

class PlanListActivity : BaseActivity() {
    companion object {
        const val ZERO = 0
    }

    /**
     * Read lazily from the launching intent; initData force-unwraps categoryId, so the "category"
     * extra must be present or the request throws.
     */
    private val categoryId: String? by lazy { intent.getStringExtra("category") }
    private val categoryTitle: String? by lazy { intent.getStringExtra("title") }
    private val pageItems = ArrayList<PlanModel>()

    private var adapter: PlanListAdapter? = null
    /**
     * Pages are 1-based, and the counter holds the next page to fetch.
     */
    private var page = ZERO + 1

    override fun getLayoutId() = R.layout.activity_plan_list

    override fun initData() {
        // The loading state is shown only for the first load, not when a page is appended to a
        // list that already has rows.
        if (adapter == null || adapter?.itemCount == ZERO) {
            loading_layout.j()
        }
        request<PlanListModel> {
            loader = {
                ApiService.instance.getPlanList(
                    categoryId!!,
                    page,
                    if (AppUtils.isPlanFlagEnabled()) "1"
                    else "0"
                )
            }
            onFinish = { planListModel ->
                com.bumptech.glide.e.x(this@PlanListActivity).i()
                if (loading_layout.c()) {
                    loading_layout.h()
                }
                if (!planListModel.list.isNullOrEmpty()) {
                    if (recycler_view.adapter == null) {
                        recycler_view.adapter = adapter
                    }
                    pageItems += planListModel.list!!
                    adapter?.replaceItems(pageItems)
                    // With totalPage 3, loading page 1 moves the counter to 2; after page 3 the
                    // counter stays at 3 and the other branch runs instead.
                    if (page >= planListModel.totalPage) {
                        com.bumptech.glide.e.x(this@PlanListActivity).k()
                    } else {
                        page++
                    }
                } else {
                    adapter?.takeIf { it.itemCount == ZERO }?.run {
                        loading_layout.i()
                    }
                }
            }
            onError = { _, _ ->
                adapter?.takeIf { it.itemCount == ZERO }?.run {
                    loading_layout.showLoadingOrError()
                }
                    ?: run {
                        ToastUtils.showShort(
                            if (NetworkUtils.isConnected()) {
                                org.elvanor.arch.R.string.app_wrong_internet
                            } else {
                                org.elvanor.arch.R.string.app_no_internet
                            }
                        )
                    }
                com.bumptech.glide.e.x(this@PlanListActivity).i()
            }
        }
    }

    override fun initViews() {
        adapter = PlanListAdapter()
        loading_layout.setButtonRetryClickListener(PlanClickListener(this, 3))
        com.bumptech.glide.e.x(this).t(PlanActivityAction(this, 1))
        toolbar.title = categoryTitle
    }
}
