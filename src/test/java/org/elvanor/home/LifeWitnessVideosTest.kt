package org.elvanor.home

import android.content.Intent
import app.joint.JointStore
import app.tasks.JointRegistry
import app.tasks.TaskHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.elvanor.AppTestRunner
import org.elvanor.router.model.PlaylistData
import org.elvanor.router.model.Video
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import services.VideoService
import java.lang.ref.SoftReference

/** The life witness list's "related videos" tag: the playlist's first page is listed, and pulling up past it asks for the page after it. */
@RunWith(AppTestRunner::class)
class LifeWitnessVideosTest {

    /** The video module as the list reaches it: it records each playlist page asked for and answers it from the test. */
    private class Playlists : VideoService by (TaskHolder.lookupInstance(VideoService::class.java)!!) {
        val asked = ArrayList<Pair<String, (PlaylistData) -> Unit>>()
        override fun fetchPlaylist(listId: String, token: String, onSuccess: (PlaylistData) -> Unit, onError: (Int) -> Unit) {
            asked.add(token to onSuccess)
        }
    }

    private fun page(token: String, vararg ids: String) = PlaylistData().apply { this.token = token; videos = ids.map { Video(it).apply { title = it } } }

    @Test
    fun videosLoadTheirNextPage() {
        startApp()
        val store = (JointRegistry.instance.state as SoftReference<*>).get() as JointStore
        val real = TaskHolder.lookupInstance(VideoService::class.java)!!
        val playlists = Playlists()
        store.put(VideoService::class.java, playlists)
        try {
            val open = Intent().putExtra("title", "Life").putExtra("category", "Life").putExtra("playlist", "h9-pl")
                .putStringArrayListExtra("tagList", arrayListOf("Faith"))
            val list = Robolectric.buildActivity(LifeWitnessListActivity::class.java, open).setup().get()
            // "related videos" picked in the tag chooser
            list.findViewById<android.view.View>(R.id.iv_navigation).performClick()
            shadowOf(list).receiveResult(shadowOf(list).nextStartedActivityForResult.intent, 20, Intent().putExtra("selectTag", "All_Videos"))
            playlists.asked.last().also { (token, answer) -> assertEquals("", token); answer(page("h9-next", "v1", "v2")) }
            ShadowLooper.idleMainLooper()

            val refresh = list.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            (SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }.get(refresh) as OnLoadMoreListener).onLoadMore(refresh)
            playlists.asked.last().also { (token, answer) -> assertEquals("h9-next", token); answer(page("", "v3")) }
            ShadowLooper.idleMainLooper()
            val rows = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_list).adapter as FastScreenListAdapter<*>
            assertEquals(listOf("v1", "v2", "v3"), rows.items!!.map { (it as Video).title })
        } finally {
            store.put(VideoService::class.java, real)
        }
    }
}
