/*
 * Hosts a two-page pager whose page 0 is a PlanHomeFragment and page 1 a PlanMyPlanFragment, with
 * a sliding tab strip bound to the same pager. When a PlanHomeFragment attaches, it receives this
 * fragment as parentRef, so it can drive the shared loading layout here. The retry button of that
 * layout is set to PlanClickListener(this, 2) in initView and replaced by PlanClickListener(child,
 * 1) on attach, so whichever ran last is the one in effect. lazyLoad and onCompleted both reach
 * into the child manager to load or redraw the home page from PlanHomeFragment.cachedHomeModel.
 */
package org.elvanor.plan

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager3.adapter.FragmentStateAdapter
import carbon.custom.LoadingLayout
import com.flyco.tablayout.SlidingTabLayout
import common.findViewPager
import app.ui.listener.MenuClickListener
import org.elvanor.arch.base.Callback
import org.elvanor.arch.base.LazyLoadFragment
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.util.PlanSyncManager

class PlanFragment : LazyLoadFragment(), Callback {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_plan
    }

    override fun lazyLoad() {
        // Returns early when detached or before any child exists, so reading index 0 below never
        // hits an empty list.
        if (!isAdded || childFragmentManager.fragments.size <= 0) {
            return
        }
        // The first child is taken as the home page, and its initData runs only while that child
        // is visible.
        val planHomeFragment: Fragment = childFragmentManager.fragments[0]
        if (!planHomeFragment.isHidden) {
            val planHomeFragment1: PlanHomeFragment = planHomeFragment as PlanHomeFragment
            planHomeFragment1.initData()
        }
    }

    override fun initView() {
        // 初始化 ViewPager
        findViewPager(this)?.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            // Two fixed pages: position 0 gives the home page and any other position gives the
            // my-plan page.
            override fun getItemCount(): Int = 2
            override fun createFragment(position: Int): Fragment {
                val fragment: Fragment
                if (position == 0) {
                    fragment = PlanHomeFragment()
                } else {
                    fragment = PlanMyPlanFragment()
                }
                return fragment
            }
        }

        // 绑定 SlidingTabLayout
        view?.findViewById<SlidingTabLayout>(R.id.sliding_tab_layout)?.setViewPager(
            findViewPager(this),
            listOf(
                getString(org.elvanor.arch.R.string.plan_recommend_plan),
                getString(org.elvanor.arch.R.string.plan_my_plan)
            )
        )

        // Keeps the neighbouring page alive next to the current one, so with two pages both stay
        // created once the pager has laid out.
        findViewPager(this)?.offscreenPageLimit = 1
        activity?.findViewById<View>(org.elvanor.arch.R.id.iv_plan_search)
            ?.setOnClickListener(MenuClickListener(12))
        (view?.findViewById(R.id.loading_layout) as LoadingLayout?)
            ?.setButtonRetryClickListener(PlanClickListener(this, 2))

        val intent = activity?.intent
        // An activity started with extra "type" equal to "planReminder" opens on page 1, the
        // my-plan tab; a missing or different extra leaves page 0.
        if (intent?.getStringExtra("type") == "planReminder") {
            findViewPager(this)?.currentItem = 1
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A sync is requested on every show and every hide, whatever the value of hidden.
        PlanSyncManager.requestSyncPlan()
    }

    /**
     * Only home pages get the back reference; without it their loading and error calls on the
     * parent's layout do nothing.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        if (childFragment is PlanHomeFragment) {
            childFragment.parentRef = this
            (view?.findViewById(R.id.loading_layout) as LoadingLayout?)
                ?.setButtonRetryClickListener(PlanClickListener(childFragment, 1))
        }
    }

    // 用缓存的首页数据刷新已添加的 PlanHomeFragment
    override fun onCompleted() {
        // Refreshes every added, non-detached home page that has a context; nothing happens while
        // the cache is still null.
        for (fragment in childFragmentManager.fragments) {
            if (fragment is PlanHomeFragment && fragment.isAdded && !fragment.isDetached) {
                fragment.context?.let {
                    val adp = fragment.adapter
                    if (adp != null && PlanHomeFragment.cachedHomeModel != null) {
                        // Members see the full cached model; others see trimInside() of it.
                        // viewTypes is emptied before notifyDataSetChanged so the adapter does not
                        // keep a type list built from the previous model.
                        if (AppUtils.isMember()) {
                            adp.planHomeModel = PlanHomeFragment.cachedHomeModel
                            val viewTypes = adp.viewTypes
                            viewTypes.clear()
                            adp.notifyDataSetChanged()
                        } else {
                            adp.planHomeModel = PlanHomeFragment.cachedHomeModel!!.trimInside()
                            val viewTypes1 = adp.viewTypes
                            viewTypes1.clear()
                            adp.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }
}
