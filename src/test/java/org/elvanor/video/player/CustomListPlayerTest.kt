package org.elvanor.video.player

import android.content.Intent
import android.os.Looper
import android.view.View
import com.facebook.appevents.cloudbridge.d_2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.elvanor.video.R
import org.elvanor.video.awaitServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.Shadows.shadowOf

/** The custom playlist's player: its up-next list pulled for more, and the playing video shared. */
@RunWith(AppTestRunner::class)
class CustomListPlayerTest {

    private fun player(): CustomListVideoPlayerActivity {
        val app = startApp()
        val ids = ArrayList((1..60).map { "v$it" })
        val intent = Intent(app, CustomListVideoPlayerActivity::class.java).putExtra("videoId", "v1").putStringArrayListExtra("videoIds", ids)
        return Robolectric.buildActivity(CustomListVideoPlayerActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun pullingForMoreLoadsTheNextPageOfTheSameIds() {
        val player = player()
        val list = d_2.G(player.bottomFragment)!!
        val loadMore = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }
        (loadMore.get(list) as OnLoadMoreListener).onLoadMore(list)
        // the next page of the 60 ids is asked for; the list is not started again from its first page
        assertEquals(60, player.controller.videoIds.size)
        assertEquals(2, player.controller.pageCount)
    }

    @Test
    fun shareOffersThePlayingVideosLink() {
        val app = startApp()
        val intent = Intent(app, CustomListVideoPlayerActivity::class.java).putExtra("videoId", "video000006")
            .putStringArrayListExtra("videoIds", arrayListOf("video000005", "video000006"))
        val player = Robolectric.buildActivity(CustomListVideoPlayerActivity::class.java, intent).setup().get()
        val list = d_2.H(player.bottomFragment)!!
        awaitServer { list.measure(0, 0); list.layout(0, 0, 1000, 3000); list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.iv_share) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_share).performClick()
        assertEquals("https://youtu.be/video000006", (list.adapter as NextPlayAdapter).shareDialog!!.shareIntent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
