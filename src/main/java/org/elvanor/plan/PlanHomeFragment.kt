/*
 * Loads the plan home page from the API, shows it through its own PlanHomeAdapter and keeps a
 * process-wide copy in cachedHomeModel, also persisted as JSON under the "planHomeV2" source. The
 * companion's init reads that JSON back on first class use, so PlanFragment.onCompleted can render
 * cached data before any network reply. initData drives the loading layout owned by parentRef, so
 * spinner and error states only appear once PlanFragment.onAttachFragment has set it. A successful
 * load also hands deletions to the plan database, re-renders the sibling PlanMyPlanFragment and
 * rewrites the persisted copy.
 */
package org.elvanor.plan

import android.content.res.Configuration
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.PlanHomeJsonModel
import org.elvanor.arch.api.model.PlanHomeModel
import org.elvanor.arch.api.util.SourceInfo
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.base.BaseFragment
import org.elvanor.plan.adapter.PlanHomeAdapter

class PlanHomeFragment : BaseFragment() {

    /**
     * Created with the fragment, so data can be assigned before the adapter is attached to the
     * list.
     */
    val adapter: PlanHomeAdapter? = PlanHomeAdapter()
    var parentRef: PlanFragment? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_plan_home
    }

    override fun initView() {
        // do nothing
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Tablets only: if the object from e.t(this) reports isComputingLayout, the refresh goes
        // through PlanHomeRunnable(this, 0) on the UI thread instead of a direct notify.
        if (AppUtils.isPad()) {
            val requestOfRecyclerView = com.bumptech.glide.e.t(this)
            if (requestOfRecyclerView != null && requestOfRecyclerView.isComputingLayout()) {
                ThreadUtils.runOnUiThread(PlanHomeRunnable(this, 0))
            } else {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun initData() {
        if (getView()?.findViewById<RecyclerView>(R.id.recycler_view) != null) {
            val sequentialRequestOfRecyclerView = com.bumptech.glide.e.t(this)!!
            // The spinner appears only when no adapter is set yet, so later reloads keep the
            // current content on screen.
            if (sequentialRequestOfRecyclerView.adapter == null) {
                parentRef?.view?.findViewById<LoadingLayout>(R.id.loading_layout)?.showLoading()
            }
        }
        // The loader asks for the "pad" or "phone" layout by device type; request() at the end
        // starts the call, with onFinish and onError as its outcomes.
        org.elvanor.arch.api.util.Request<PlanHomeModel, org.elvanor.arch.api.model.BaseModel<PlanHomeModel>>().also { request ->
            request.loader = {
                ApiClient.getApiService().getPlanHome(if (AppUtils.isPad()) "pad" else "phone")
            }
            request.onFinish = { planHomeModel ->
                try {
                    if (parentRef?.view?.findViewById<LoadingLayout>(R.id.loading_layout)?.isLoadingShown() == true) {
                        parentRef?.view?.findViewById<LoadingLayout>(R.id.loading_layout)?.showContent()
                    }
                    // The untrimmed reply is cached, so non-member trimming is reapplied on every
                    // render, here and in PlanFragment.onCompleted.
                    cachedHomeModel = planHomeModel
                    if (AppUtils.isMember()) {
                        adapter!!.planHomeModel = planHomeModel
                        adapter.viewTypes.clear()
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter!!.planHomeModel = planHomeModel.trimInside()
                        adapter.viewTypes.clear()
                        adapter.notifyDataSetChanged()
                    }
                    // The adapter is attached only once; the view cache then matches the item
                    // count, e.g. 8 items give a cache size of 8.
                    if (com.bumptech.glide.e.t(this)?.getAdapter() == null) {
                        com.bumptech.glide.e.t(this)?.setAdapter(adapter)
                    }
                    com.bumptech.glide.e.t(this)?.setItemViewCacheSize(adapter!!.itemCount)

                    val delete = planHomeModel.getDelete()
                    if (delete != null && !delete.isEmpty()) {
                        // A copy of the delete list is queued on the database, so clearing the
                        // original right after does not empty the queued work.
                        PlanDatabase.getInstance().execute(PlanHomeRunnable(ArrayList(delete), 1))
                        delete.clear()
                    }

                    // 同步更新兄弟 PlanMyPlanFragment
                    val pFragment = parentFragment
                    if (pFragment != null) {
                        for (f in pFragment.childFragmentManager.fragments) {
                            if (f is PlanMyPlanFragment) {
                                // Re-renders each PlanMyPlanFragment among the parent's children
                                // with c_2.n applied to the plan content DAO.
                                f.renderPlans(com.bumptech.glide.c_2.n(PlanDatabase.getInstance().getPlanContentDao()))
                            }
                        }
                    }

                    // 持久化当前首页数据到缓存
                    val jsonModel = PlanHomeJsonModel()
                    jsonModel.setResult(planHomeModel)
                    // Saved in the same PlanHomeJsonModel wrapper that the companion init parses,
                    // overwriting the previous entry.
                    jsonModel.setStatus("1")
                    SourceInfo("planHomeV2").overwriteLatest(GsonUtils.toJson(jsonModel))

                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception in the success path falls back to the loading or error state
                    // instead of propagating.
                    parentRef?.view?.findViewById<LoadingLayout>(R.id.loading_layout)?.let { it.showLoadingOrError() }
                }
            }
            request.onError = { code, errorMsg ->
                if (adapter == null || adapter.itemCount == 0) {
                    parentRef?.view?.findViewById<LoadingLayout>(R.id.loading_layout)?.let { it.showLoadingOrError() }
                }
            }
        }.request()
    }

    companion object {
        /**
         * Shared by all instances; each successful load replaces it with the newest untrimmed
         * reply.
         */
        var cachedHomeModel: PlanHomeModel? = null

        val cachedModel: PlanHomeModel? get() = cachedHomeModel

        /**
         * Runs once, when the companion is first used; a blank string leaves the cache null, and a
         * parse failure is swallowed with the cache left null.
         */
        init {
            // 类加载时同步读取上次持久化的首页数据
            val cachedJson = SourceInfo("planHomeV2").readLatest()
            if (!cachedJson.isBlank()) {
                try {
                    val model = GsonUtils.fromJson(cachedJson, PlanHomeJsonModel::class.java)
                    cachedHomeModel = model.result
                } catch (e: Exception) {
                    // ignore
                }
            }
        }
    }
}
