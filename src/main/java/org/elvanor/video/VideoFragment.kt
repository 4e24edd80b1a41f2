/*
 * Shows a video home screen as a pager of tabs built from a server response, and starts video sync
 * as the screen is hidden, shown or resumed. initView wires the retry, navigation, search and
 * playlist buttons, each to a VideoFragmentClickListener whose action number picks the behavior.
 * lazyLoad fetches the home model at most once per refresh interval. It then sorts the entries,
 * toggles VideoApi by platform, builds one child fragment per entry and rebinds the view pager and
 * tab layout. The retry button re-enters lazyLoad, so it is subject to the same interval check.
 */
package org.elvanor.video

import org.elvanor.arch.api.util.request
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewpager3.adapter.FragmentStateAdapter
import androidx.viewpager3.widget.ViewPager3
import carbon.custom.LoadingLayout
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.NetworkUtils
import com.flyco.tablayout.SlidingTabLayout
import app.helper.AppViewUtils
import nightmode.NightModeManager
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.VideoHomeModel
import org.elvanor.arch.api.util.SourceInfo
import org.elvanor.arch.base.Callback
import org.elvanor.arch.base.LazyLoadFragment
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.arch.videoApi.VideoApi
import org.elvanor.video.sync.VideoSync
import services.AppService
import app.tasks.TaskHolder
import views.FragmentViews

/**
 * Views are looked up through FragmentViews or findViewById at each use rather than kept in
 * fields, so every step checks the result for null before touching it.
 */
class VideoFragment : LazyLoadFragment(), Callback {
    /**
     * Wall-clock start time of the last fetch in milliseconds; it starts at 0, so the first
     * lazyLoad passes the interval check.
     */
    internal var lastFetchTime: Long = 0
    /**
     * 5,400,000 ms is 90 minutes, the minimum gap between the starts of two home fetches.
     */
    private val refreshInterval = 5400000L
    /**
     * Holds the last response that reached onFinish, stored after sorting and before the views are
     * rebuilt; null until one arrives.
     */
    var homeModel: VideoHomeModel? = null
    /**
     * JvmName renames this property's getter so it does not clash on the JVM with the
     * getLayoutResId override below, which returns it.
     */
    @get:JvmName("layoutResIdValue") val layoutResId: Int
        get() = R.layout.fragment_video
    override fun getLayoutResId() = layoutResId

    // Click actions: 0 retry, 1 navigation, 2 search, 3 custom playlist
    private class VideoFragmentClickListener(
        private val fragment: VideoFragment,
        private val clickAction: Int
    ) : View.OnClickListener {

        /**
         * Dispatches on the action number fixed at construction; every branch returns, and any
         * number other than 0 to 3 does nothing.
         */
        override fun onClick(view: View) {
            when (clickAction) {
                1 -> {
                    AppUtils.toNavigation(true)
                    return
                }
                2 -> {
                    // Search opens only when an AppService instance is available; without one the
                    // click is ignored.
                    val service: AppService? = TaskHolder.getInstance(AppService::class.java)
                    if (null != service) {
                        // The activity launch runs inside the handleTask callback, so handleTask
                        // decides whether and when SearchActivity starts.
                        service.handleTask(fragment.requireActivity(), "") {
                            fragment.startActivity(Intent(fragment.requireContext(), SearchActivity::class.java))
                        }
                        return
                    }
                    return
                }
                // Inside the main activity the playlist is shown in place; from any other host,
                // MainActivityV2 is launched with a tab extra of 1 and videoPlaylistPage set to
                // true.
                3 ->
                    if (App.isMainActivity(fragment.getActivity())) {
                        (fragment.getActivity() as MainActivityV2?)?.showPlaylistFragment()
                        return
                    } else {
                        fragment.startActivity(
                            Intent(
                                fragment.getContext(),
                                MainActivityV2::class.java
                            )
                                .putExtra(
                                    "tab",
                                    1
                                )
                                .putExtra("videoPlaylistPage", true)
                        )
                        return
                    }
                0 -> {
                    // Retry re-runs lazyLoad, which returns at once if the previous fetch started
                    // less than refreshInterval ago.
                    fragment.lazyLoad()
                    return
                }
                else -> return
            }
        }
    }

    /**
     * z is the hidden flag. Becoming hidden requests a video sync, but only when sync is not
     * blocked, the network is connected, auto sync is on and a user is logged in. Becoming visible
     * only calls syncIfNeeded.
     */
    override fun onHiddenChanged(z: Boolean) {
        super.onHiddenChanged(z)
        if (z) {
            if (!AppUtils.isSyncBlocked() && NetworkUtils.isConnected() &&
                AppUtils.isAutoSyncEnabled() && AppUtils.isUserLoggedIn()
            ) {
                VideoSync.syncEnabled = true
                VideoSync.requestSyncVideo(true, null, null)
            }
        } else {
            VideoSync.syncIfNeeded(false)
        }
    }

    /**
     * Required by Callback; this fragment takes no action on completion.
     */
    override fun onCompleted() {
    }

    override fun onResume() {
        super.onResume()
        // Resuming calls syncIfNeeded with the same argument as becoming visible in
        // onHiddenChanged.
        VideoSync.syncIfNeeded(false)
    }

    override fun initView() {
        // Each night mode change recolors the loading layout's background with one of two fixed
        // ColorDrawables, picked by the result of e.H() rather than by the lambda's argument.
        NightModeManager.observe(viewLifecycleOwner) { nightModeApplied: Boolean ->
            val fragmentLoadingLayout: LoadingLayout? = FragmentViews.getFragmentLoadingLayout(this)
            fragmentLoadingLayout?.background = if (com.bumptech.glide.e.H()) {
                ColorDrawable(
                    -15592942
                )
            } else {
                ColorDrawable(-1)
            }
        }
        val fragmentLoadingLayout: LoadingLayout? = FragmentViews.getFragmentLoadingLayout(this)
        if (fragmentLoadingLayout != null) {
            // Retry uses action 0, which reloads through lazyLoad.
            fragmentLoadingLayout.setButtonRetryClickListener(
                org.elvanor.video.VideoFragmentClickListener(
                    this,
                    0
                )
            )
        }
        val view: View? = getView()
        // getView can be null before the view exists or after it is gone, so the navigation icon
        // is looked up only when there is a view.
        val imageView: ImageView? = if (null != view) {
            view.findViewById(R.id.iv_navigation)
        } else {
            null
        }
        if (imageView != null) {
            imageView.setOnClickListener(org.elvanor.video.VideoFragmentClickListener(this, 1))
        }
        // The search and playlist icons are found in the host activity's layout, not this
        // fragment's view. They are wired only when an activity is attached and an AppService
        // instance exists.
        if (null != activity) {
            val service: AppService? = TaskHolder.getInstance(AppService::class.java)
            if (null != service) {
                val holderActivity: androidx.fragment.app.FragmentActivity = requireActivity()
                val i = org.elvanor.cag.R.id.iv_video_search
                val imageView2: ImageView? = holderActivity.findViewById(i)
                if (imageView2 != null) {
                    imageView2.setOnClickListener(org.elvanor.video.VideoFragmentClickListener(this, 2))
                }
                val holderActivity2: androidx.fragment.app.FragmentActivity = requireActivity()
                val i2 = org.elvanor.cag.R.id.iv_video_custom_playlist
                val imageView3: ImageView? = holderActivity2.findViewById(i2)
                if (imageView3 != null) {
                    imageView3.setOnClickListener(org.elvanor.video.VideoFragmentClickListener(this, 3))
                }
            }
        }
    }

    override fun lazyLoad() {
        // Example: a fetch started at time T makes every call before T plus 5,400,000 ms return
        // here.
        if (System.currentTimeMillis() - lastFetchTime < refreshInterval) return
        // The time is recorded before the request is issued, so calls within the interval return
        // early whether that request is still running, has finished or has failed.
        lastFetchTime = System.currentTimeMillis()
        request<VideoHomeModel, BaseModel<VideoHomeModel>> {
            owner { this@VideoFragment.viewLifecycleOwner }
            onStart {
                val fragmentLoadingLayout: LoadingLayout? =
                    FragmentViews.getFragmentLoadingLayout(this@VideoFragment)
                if (fragmentLoadingLayout != null) {
                    // j is called on the loading layout when the request starts; h is called on it
                    // once a response has been handled.
                    fragmentLoadingLayout.j()
                }
            }
            loader { ApiClient.getApiService().getVideoNew() }
            onFinish { videoHomeModel: VideoHomeModel ->
                val platformStr = videoHomeModel.platform
                // Example: a platform of "vimeo" or "Vimeo Pro" gives false, any other value true;
                // caches are cleared only when this differs from the current VideoApi.enabled.
                val shouldEnable = !platformStr.contains("Vimeo", ignoreCase = true)
                if (VideoApi.enabled != shouldEnable) {
                    VideoApi.enabled = shouldEnable
                    // The platform changed, so the cached lists of every home type are cleared
                    listOf("gospel", "news", "listen", "witness", "soul", "simplify").forEach { type ->
                        val endpoint = SourceInfo(
                            AppViewUtils.mapHomeTypeToEndpoint(type)
                        )
                        endpoint.clearCache()
                    }
                }
                try {
                    // Entries are put in ascending order of their sort value, which fixes the tab
                    // order. If sorting throws, the stack trace is printed and the list is used in
                    // its received order.
                    val list = videoHomeModel.list
                    if (list.size > 1) {
                        list.sortWith(Comparator { first, second -> compareValues(first.sort, second.sort) })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                homeModel = videoHomeModel
                val view: View? = getView()
                var imageView: ImageView? = null
                if (null != view) {
                    imageView = view.findViewById(R.id.iv_navigation)
                }
                if (imageView != null) {
                    // The navigation icon shows only with two or more entries, the same condition
                    // under which w0 is called on the tab container further down.
                    imageView.setVisibility(
                        if ((videoHomeModel.list?.size ?: 0) > 1) View.VISIBLE else View.GONE
                    )
                }
                // With no entries, d0_2.E is applied to the tab container and h to the loading
                // layout, and the pager's existing adapter is left as it was.
                if (videoHomeModel.list.isEmpty()) {
                    val view2: RelativeLayout? = FragmentViews.getTabContainer(this@VideoFragment)
                    if (view2 != null) {
                        d0_2.E(view2, true)
                    }
                    val fragmentLoadingLayout2: LoadingLayout? =
                        FragmentViews.getFragmentLoadingLayout(this@VideoFragment)
                    if (fragmentLoadingLayout2 != null) {
                        fragmentLoadingLayout2.h()
                        return@onFinish
                    }
                    return@onFinish
                }
                val viewPager: ViewPager3? = FragmentViews.getViewPager(this@VideoFragment)
                // The current page is read before the adapter is replaced so it can be restored
                // afterwards.
                val currentItem: Int? = if (null != viewPager) {
                    viewPager.currentItem
                } else {
                    null
                }
                // fragments and titles are filled in the same loop, so index i of each belongs to
                // the same entry.
                val fragments: MutableList<Fragment> = ArrayList()
                val titles: MutableList<String> = ArrayList()
                for (detailModel in videoHomeModel.list) {
                    val title = detailModel.title
                    titles.add(title)
                    // An entry with exactly one child gets a SingleVideoPagerFragment; zero or
                    // several children get a MultiVideoPagerFragment.
                    if (detailModel.childList.size == 1) {
                        fragments.add(SingleVideoPagerFragment.newInstance(detailModel.childList))
                    } else {
                        fragments.add(
                            MultiVideoPagerFragment.newInstance(
                                detailModel.childList
                            )
                        )
                    }
                }
                val viewPager2: ViewPager3? = FragmentViews.getViewPager(this@VideoFragment)
                if (viewPager2 != null) {
                    viewPager2.setAdapter(
                        object : FragmentStateAdapter(this@VideoFragment) {
                            override fun createFragment(position: Int): Fragment {
                                return fragments[position]
                            }

                            override fun getItemCount(): Int {
                                return fragments.size
                            }
                        }
                    )
                }
                // One entry gets d0_2.E on the tab container, as in the empty case. More than one
                // gets d0_2.w0 and an offscreen limit equal to the entry count, for example 4 for
                // four entries.
                if (videoHomeModel.list.size <= 1) {
                    val view3: RelativeLayout? = FragmentViews.getTabContainer(this@VideoFragment)
                    if (view3 != null) {
                        d0_2.E(view3, true)
                    }
                } else {
                    val view4: RelativeLayout? = FragmentViews.getTabContainer(this@VideoFragment)
                    if (view4 != null) {
                        d0_2.w0(view4)
                    }
                    val viewPager3: ViewPager3? = FragmentViews.getViewPager(this@VideoFragment)
                    if (viewPager3 != null) {
                        viewPager3.setOffscreenPageLimit(videoHomeModel.list.size)
                    }
                }
                val appTabLayout: SlidingTabLayout? = FragmentViews.getTabLayout(this@VideoFragment)
                if (appTabLayout != null) {
                    // The tab layout receives the pager and the titles built above, in the same
                    // order as the pages.
                    appTabLayout.v(FragmentViews.getViewPager(this@VideoFragment), titles)
                }
                // Example: if page 2 was current and the new list has 3 entries, page 2 is set
                // again without animation; with only 2 entries, index 2 is out of range and no
                // page is restored.
                if (currentItem != null && (0 until fragments.size).contains(currentItem)) {
                    val viewPager4: ViewPager3? = FragmentViews.getViewPager(this@VideoFragment)
                    if (viewPager4 != null) {
                        viewPager4.setCurrentItem(currentItem, false)
                    }
                    val tabLayout: SlidingTabLayout? = FragmentViews.getTabLayout(this@VideoFragment)
                    if (tabLayout != null) {
                        tabLayout.u()
                    }
                    val tabLayout2: SlidingTabLayout? = FragmentViews.getTabLayout(
                        this@VideoFragment
                    )
                    tabLayout2?.invalidate()
                }
                val fragmentLoadingLayout3: LoadingLayout? =
                    FragmentViews.getFragmentLoadingLayout(this@VideoFragment)
                if (fragmentLoadingLayout3 != null) {
                    fragmentLoadingLayout3.h()
                }
            }
            // Any error code hands the loading layout to showLoadingOrError.
            onError { code: Int, _: String ->
                val fragmentLoadingLayout: LoadingLayout? =
                    FragmentViews.getFragmentLoadingLayout(this@VideoFragment)
                if (fragmentLoadingLayout != null) {
                    showLoadingOrError(fragmentLoadingLayout)
                }
            }
        }
    }
}
