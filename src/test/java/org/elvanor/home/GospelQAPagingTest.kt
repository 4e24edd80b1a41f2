package org.elvanor.home

import android.content.Intent
import androidx.lifecycle.LifecycleRegistry
import carbon.custom.LoadingLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.HomePostModel
import org.elvanor.arch.api.util.BaseRequestProvider
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** A Q&A tag's questions page: pulling up past the last question loads the next page after it; a failed page keeps the questions shown. */
@RunWith(AppTestRunner::class)
class GospelQAPagingTest {

    @Suppress("UNCHECKED_CAST")
    @Test
    fun loadMoreAppendsTheNextPage() {
        val app = startApp()
        val open = Intent(app, GospelQAListActivity::class.java).putExtra("title", "Faith").putExtra("category", "Gospel-quiz").putExtra("tag", "Faith")
        val screen = Robolectric.buildActivity(GospelQAListActivity::class.java, open).setup().get()
        awaitLoadError(screen.findViewById<LoadingLayout>(R.id.loading_layout))
        answerLastRequest(screen, HomePostModel("2", "/art/", listOf(HomePostModel.ArticleListBean(1, "Who is God?", "q1.html"))))

        val refresh = screen.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        val loadMore = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(refresh) as OnLoadMoreListener
        loadMore.onLoadMore(refresh)
        // the page request fails (no server); its error leaves the listed question in place
        var failed = false
        val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }.get(screen.lifecycle) as Iterable<Map.Entry<Any, Any>>
        val page = observers.map { it.key }.filterIsInstance<BaseRequestProvider<*, *>>().last()
        val shown = page.onError!!
        page.onError = { code, message -> shown(code, message); failed = true }
        var waits = 0
        while (!failed && waits++ < 500) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertTrue(failed)
        val rows = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_list).adapter as ScreenListAdapter<*>
        assertEquals(1, rows.currentList.size)

        loadMore.onLoadMore(refresh)
        answerLastRequest(screen, HomePostModel("null", "/art/", listOf(HomePostModel.ArticleListBean(2, "Why pray?", "q2.html"))))
        waits = 0 // the list differ hands the longer list back on the main thread
        while (rows.currentList.size < 2 && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertEquals(listOf("Who is God?", "Why pray?"), rows.currentList.map { (it as HomePostModel.ArticleListBean).title })
    }
}
