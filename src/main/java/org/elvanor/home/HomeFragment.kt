/*
 * Shows a home screen whose pager pages and tabs come from a fetched list of modes, each page
 * backed by its own HomePageFragment. lazyLoad fetches the list at most once per refresh interval
 * and sorts it. It rebuilds the fragments, adapter and tabs only when the list differs from the
 * last one applied; otherwise it just reloads the visible page. selectMode jumps to the page of a
 * mode, or keeps the mode in pendingMode until the fetch callback can apply it. onDestroyView
 * clears beanList and lastFetchTime so a recreated view fetches and rebuilds.
 */
package org.elvanor.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager3.adapter.FragmentStateAdapter
import androidx.viewpager3.widget.OnPageChangeListener
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.e
import java.util.Collections
import api.ApiService
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.HomeModel
import org.elvanor.arch.api.util.Request
import org.elvanor.arch.api.util.SourceInfo
import org.elvanor.arch.app.BaseApp
import org.elvanor.arch.base.LazyLoadFragment
import org.elvanor.arch.util.showLoadingOrError
import views.getListRenderHelper
import views.tab_layout
import views.view_pager_home

class HomeFragment : LazyLoadFragment() {

    /**
     * The last list applied to the pager. It is null before the first successful fetch and after
     * the view is destroyed, which makes the next fetch rebuild everything.
     */
    private var beanList: List<HomeModel.ListBean>? = null
    private lateinit var pageChangeCallback: OnPageChangeListener

    private var hasResumed = false  // 防止首次 onResume 重复触发
    /**
     * Zero allows a fetch at once. Otherwise a fetch is skipped while less than refreshInterval
     * (10,800,000 ms) has passed since the last one started.
     */
    internal var lastFetchTime: Long = 0
    /**
     * A mode requested before the list was available; empty means none is waiting.
     */
    private var pendingMode = ""
    private val refreshInterval: Long = 3 * 60 * 60 * 1000L  // 3小时
    val fragments by lazy { ArrayList<HomePageFragment>() }  // 懒加载创建列表

    /**
     * While beanList is null the mode stays in pendingMode. Otherwise pendingMode is cleared after
     * the scan whether or not a bean matched, and if several beans share the mode the last match
     * wins.
     */
    fun selectMode(mode: String) {
        pendingMode = mode
        try {
            beanList?.let { list ->
                list.forEachIndexed { index, bean ->
                    if (mode == bean.mode) {
                        view_pager_home?.setCurrentItem(index, false)
                        tab_layout?.u()
                        tab_layout?.invalidate()
                        pendingMode = ""
                    }
                }
                pendingMode = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    fun refreshCurrentPage() {
        // The index check keeps the current item inside the fragments list before it is read.
        if (view_pager_home?.adapter != null && view_pager_home!!.currentItem < fragments.size) {
            fragments[view_pager_home!!.currentItem].loadData(false)
        }
    }

    override fun onDestroyView() {
        // Removes the callback registered in initView so it does not stay attached after the view
        // is gone.
        view_pager_home?.unregisterOnPageChangeCallback(pageChangeCallback)
        beanList = null  // 新视图需要重新创建适配器
        lastFetchTime = 0
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (hasResumed) {
            lazyLoad()  // 再进时执行懒加载，跳过首次
        } else {
            hasResumed = true
        }
        // This runs on every resume, including the first, but does nothing until an adapter has
        // been set.
        refreshCurrentPage()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_home

    override fun initView() {
        val listRender = getListRenderHelper()
        listRender?.showLoading()
        listRender?.setButtonRetryClickListener { 
            lastFetchTime = 0  // 重试不受刷新间隔限制
            lazyLoad() //点击重试加载首页数据
        }
        pageChangeCallback = object : OnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                fragments[position].loadData(false)
            }
        }

        view_pager_home?.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun lazyLoad() {
        if (System.currentTimeMillis() - lastFetchTime >= refreshInterval) {
            // The timestamp is set before the request starts, so calls made while it is in flight
            // are skipped. Retry and the error path's one automatic retry reset it to 0.
            lastFetchTime = System.currentTimeMillis()
            e.N(fun Request<HomeModel, BaseModel<HomeModel>>.() {
                owner { viewLifecycleOwner }
                request { ApiService.service.getHomeNew() }
                onFinish {
                    getListRenderHelper()?.showContent()
                    // The error path retries only while this flag is true, so success clears it
                    // here.
                    BaseApp.finalInitialized = false

                    //排序
                    if (it.list.size > 1) {
                        // Larger order values come first. For example, orders 1, 3, 2 become 3, 2,
                        // 1.
                        Collections.sort(it.list) { o1, o2 -> o2.order - o1.order }
                    }

                    // 比较前后列表是否相同
                    val areListsEqual =
                        beanList?.size == it.list.size && it.list.withIndex().all { (index, bean) -> bean == beanList!![index] }

                    if (areListsEqual) {
                        // 如果列表相同，直接刷新当前页面 fragment
                        refreshCurrentPage()
                    } else {
                        beanList = it.list

                        // The adapter below reads this list for both its count and its items, so
                        // the list must be rebuilt before the adapter is set.
                        fragments.clear()
                        // 为每个mode创建对应的HomePageFragment
                        it.list.forEach { bean ->
                            fragments += HomePageFragment().apply {
                                arguments = Bundle().apply { putString("mode", bean.mode) }
                            }
                        }

                        // 预加载所有道场
                        view_pager_home?.offscreenPageLimit = it.list.size.coerceAtLeast(1)

                        // 设置适配器
                        view_pager_home?.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
                            override fun getItemCount(): Int = fragments.size
                            override fun createFragment(position: Int): Fragment = fragments[position]
                        }

                        // 多个道场才展示Tab列表
                        if (it.list.size <= 1) {
                            tab_layout?.let { layout -> d0_2.E(layout, true) }
                        } else {
                            tab_layout?.let { layout -> d0_2.w0(layout) }
                            tab_layout?.v(view_pager_home, it.list.map { bean -> bean.title }) // 添加Tab标题
                        }

                        // 检查 pendingMode，若不为空则进行页面跳转
                        if (pendingMode.isNotEmpty()) {
                            selectMode(pendingMode)
                            pendingMode = ""  // 清空 pendingMode
                        }

                    }


                }
                error { _, _ ->
                    if (BaseApp.finalInitialized && NetworkUtils.isConnected()) {
                        SourceInfo("getHomeNew").clearCache()  //清理缓存
                        BaseApp.finalInitialized = false  //恢复默认值
                        lastFetchTime = 0  // 允许立即重新请求
                        lazyLoad()  //重新加载数据
                    } else {
                        getListRenderHelper()?.showLoadingOrError()
                    }
                }
            })
        }
    }

}
