package org.elvanor.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager3.widget.ViewPager3
import carbon.custom.LoadingLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.elvanor.arch.api.model.HomePostModel
import org.elvanor.arch.api.util.BaseRequestProvider
import org.elvanor.cag.app.MainActivity
import org.elvanor.startApp
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** Idles the main looper (100 ms steps) while the stand-in answers, until [done] or 10 s have passed; gives [done]'s last value. */
internal fun await(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) { Thread.sleep(20); ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
    return done()
}

/** From the start ([start], else a plain launch): the main screen's home tab, its [mode] page once the stand-in's rows show, laid out whole. */
internal fun homePage(mode: String, start: Intent? = null): HomePageFragment {
    startApp()
    val main = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
    val home = main._fragmentSwitcher.currentFragment as HomeFragment
    await { home.fragments.isNotEmpty() }
    home.selectMode(mode)
    val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
    val page = home.fragments.first { it.arguments?.getString("mode") == mode }
    // the tab's pager makes the page when laid out
    await {
        home.requireView().apply { measure(size, size); layout(0, 0, 1000, 1000) }
        page.view?.findViewById<RecyclerView>(R.id.rv_list)?.let { it.visibility == View.VISIBLE && (it.adapter?.itemCount ?: 0) > 0 } == true
    }
    page.requireView().findViewById<RecyclerView>(R.id.rv_list).apply {
        measure(size, View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY)); layout(0, 0, 1000, 30000)
    }
    return page
}

/** The row of the [mode] page (from the start) whose section is [which] (its category, news type or title). */
internal fun homeRow(mode: String, which: String): RecyclerView.ViewHolder {
    val page = homePage(mode)
    val index = page.homePageModel!!.list.indexOfFirst { which in listOf(it.category, it.type, (it as? org.elvanor.arch.api.model.HomeNormalModel)?.title) }
    return page.requireView().findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(index)!!
}

/** One section of the [mode] home page, as HomePageFragment's ModeAdapter makes and binds its row. */
internal fun homeRow(mode: String, section: org.elvanor.arch.api.model.BaseCategoryModel, page: org.elvanor.arch.api.model.HomePageModel =
    org.elvanor.arch.api.model.HomePageModel()): RecyclerView.ViewHolder {
    page.list = listOf(section)
    val adapter = HomePageFragment().apply { this.mode = mode; homePageModel = page }.ModeAdapter(page.list)
    return adapter.createViewHolder(android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication()), adapter.getItemViewType(0))
        .also { adapter.bindViewHolder(it, 0) }
}

/** Pulls [screen]'s list up past its end, as a user does: its refresh layout's load-more listener. */
internal fun pullUp(screen: Activity) = screen.findViewById<SmartRefreshLayout>(R.id.refresh_layout).let { refresh ->
    (SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(refresh) as OnLoadMoreListener).onLoadMore(refresh)
}

/** The titles of [screen]'s posts once its first page (two) shows and pulling up has added the stand-in's next page (one). */
internal fun pagedTitles(screen: Activity): List<String?> {
    val list = { screen.findViewById<RecyclerView>(R.id.rv_list).adapter as? ScreenListAdapter<*> }
    await { list()?.currentList?.size == 2 }
    pullUp(screen)
    await { list()!!.currentList.size == 3 }
    return list()!!.currentList.map { (it as HomePostModel.ArticleListBean).title }
}

/** Waits until the screen's server request has failed and [loading] shows its error view. */
internal fun awaitLoadError(loading: LoadingLayout) {
    var waits = 0
    while (!loading.isErrorShown && waits++ < 1000) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
}

/** Hands [answer] to the screen's latest server request as a reply does: through the request's onFinish (a request observes its screen's lifecycle). */
@Suppress("UNCHECKED_CAST")
internal fun <T> answerLastRequest(screen: LifecycleOwner, answer: T) {
    val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
        .get(screen.lifecycle) as Iterable<Map.Entry<Any, Any>>
    (observers.map { it.key }.filterIsInstance<BaseRequestProvider<*, *>>().last() as BaseRequestProvider<T, *>).onFinish!!(answer)
    ShadowLooper.idleMainLooper()
}

/** The texts of [view] and the views in it, in layout order. */
internal fun texts(view: View): List<String> = when (view) {
    is android.widget.TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
