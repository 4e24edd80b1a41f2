package org.elvanor.home

import android.content.Intent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.elvanor.AppTestRunner
import org.elvanor.arch.videoApi.VideoApi
import org.elvanor.router.model.Video
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The life witness list's "related videos" tag: the stand-in's playlist's first page is listed, and pulling up past it adds the page after it. */
@RunWith(AppTestRunner::class)
class LifeWitnessVideosTest {

    @Test
    fun videosLoadTheirNextPage() {
        startApp()
        VideoApi.enabled = true // the YouTube platform
        val open = Intent().putExtra("title", "Life").putExtra("category", "Life").putExtra("playlist", "PLvideo03")
            .putStringArrayListExtra("tagList", arrayListOf("Faith"))
        val list = Robolectric.buildActivity(LifeWitnessListActivity::class.java, open).setup().get()
        // "related videos" picked in the tag chooser
        list.findViewById<android.view.View>(R.id.iv_navigation).performClick()
        shadowOf(list).receiveResult(shadowOf(list).nextStartedActivityForResult.intent, 20, Intent().putExtra("selectTag", "All_Videos"))
        val rows = { list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_list).adapter as? FastScreenListAdapter<*> }
        assertTrue(await { rows()?.items?.size == 10 }) // a phone's page of the playlist's 16 videos

        val refresh = list.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        (SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(refresh) as OnLoadMoreListener).onLoadMore(refresh)
        assertTrue(await { rows()!!.items!!.size == 16 })
        assertEquals(listOf("Sermon on grace", "Grace at rest"), rows()!!.items!!.map { (it as Video).title }.let { listOf(it.first(), it.last()) })
    }
}
