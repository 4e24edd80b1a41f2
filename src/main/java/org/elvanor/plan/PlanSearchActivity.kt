/*
 * Shows paged plan search results. search() resets the keyword, the page and the stored results,
 * then calls initData(), which requests the current page and handles it in onFinish or onError.
 * Each page that arrives is appended to items, and the whole list goes to the adapter. The
 * load-more layout calls initData() again through PlanActivityAction mode 2, and the retry button
 * goes to PlanClickListener. page advances only after a non-final page arrives, so a failed load
 * requests the same page again.
 */
package org.elvanor.plan

import android.content.res.Configuration
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import app.attr.NightModeEnabled
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.PlanListModel
import org.elvanor.arch.api.model.PlanModel
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.plan.adapter.PlanSearchListAdapter

@NightModeEnabled
class PlanSearchActivity : BaseActivity() {
    /**
     * Created in initView. While it is null, adapter?.getItemCount() == 0 is false, so no
     * empty-list branch fires.
     */
    private var adapter: PlanSearchListAdapter? = null
    /**
     * 1-based page to request next.
     */
    private var page: Int = 1
    /**
     * Stays empty until search() runs, and initData() returns at once while it is empty.
     */
    private var keyword: String = ""
    /**
     * All results fetched for the current keyword; the adapter is given this whole list after each
     * page.
     */
    private val items = arrayListOf<PlanModel>()

    override fun getLayoutId(): Int {
        return R.layout.activity_plan_search
    }

    override fun initData() {
        if (TextUtils.isEmpty(keyword)) {
            return
        }

        // The full loading view appears only while nothing is listed yet.
        if (adapter?.getItemCount() == 0) {
            PlanViewUtils.getLoadingLayout(this).showLoading()
        }

        com.bumptech.glide.e.N<PlanListModel, BaseModel<PlanListModel>> {
            loader = {
                if (AppUtils.isPlanCanOperate()) {
                    ApiClient.planService.searchPlans(keyword, page, "1")
                }
                else {
                    ApiClient.planService.searchPlans(keyword, page, "")
                }
            }
            onFinish = {
                if (PlanViewUtils.getLoadingLayout(this@PlanSearchActivity).isLoading()) {
                    PlanViewUtils.getLoadingLayout(this@PlanSearchActivity).showContent()
                }

                if (!it.list.isNullOrEmpty()) {
                    // The adapter is attached on the first non-empty result, so the list has none
                    // before that.
                    if (rv_list.getAdapter() == null) {
                        rv_list.setAdapter(adapter)
                    }

                    items.addAll(it.list!!)
                    adapter?.replaceItems(items)

                    // Example: with totalPage 3, pages 1 and 2 raise page and clear the no-more
                    // flag, and page 3 marks no more data while page stays at 3.
                    if (page >= it.totalPage) {
                        PlanViewUtils.getLoadMoreLayout(this@PlanSearchActivity).finishLoadMoreWithNoMoreData()
                    } else {
                        page++
                        PlanViewUtils.getLoadMoreLayout(this@PlanSearchActivity).finishLoadMore()
                        PlanViewUtils.getLoadMoreLayout(this@PlanSearchActivity).setNoMoreData(false)
                    }
                } else {
                    // An empty page shows the error view only if nothing is listed yet; results
                    // already shown stay.
                    if (adapter?.getItemCount() == 0) {
                        PlanViewUtils.getLoadingLayout(this@PlanSearchActivity).showError()
                    }
                    PlanViewUtils.getLoadMoreLayout(this@PlanSearchActivity).finishLoadMore()
                }
            }
            onError = { _, _ ->
                if (adapter?.getItemCount() == 0) {
                    showLoadingOrError(PlanViewUtils.getLoadingLayout(this@PlanSearchActivity))
                }
                else {
                    // The wrong-internet text is used while connected, and the no-internet text
                    // when offline.
                    ToastUtils.showShort(if (NetworkUtils.isConnected()) org.elvanor.arch.R.string.app_wrong_internet else org.elvanor.arch.R.string.app_no_internet)

                }
                PlanViewUtils.getLoadMoreLayout(this@PlanSearchActivity).finishLoadMore()
            }
        }
    }

    override fun initView() {
        search_view.setSearchDbKey(3)
        search_view.setOnQueryTextListener(kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2(this, 16))

        PlanViewUtils.getLoadMoreLayout(this).setOnLoadMoreListener(PlanActivityAction(this, 2))

        PlanViewUtils.getLoadingLayout(this).setButtonRetryClickListener(PlanClickListener(this, 5))

        adapter = PlanSearchListAdapter()
    }

    /** A new search for [query]: the list starts again from its first page. */
    fun search(query: String) {
        keyword = query
        page = 1
        items.clear()
        // The visible list is cleared at once, before the new request returns.
        adapter?.replaceItems(items)
        initData()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so each one uses resources for the new configuration.
        adapter?.notifyDataSetChanged()
    }
}
