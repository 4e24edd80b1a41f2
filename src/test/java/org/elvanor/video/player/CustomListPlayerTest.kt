package org.elvanor.video.player

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.facebook.appevents.cloudbridge.d_2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.elvanor.router.model.Video
import org.elvanor.video.R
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
        val player = player()
        val adapter = NextPlayAdapter().apply { video = Video("abc123") }
        val header = LayoutInflater.from(player).inflate(R.layout.item_player_video_header, FrameLayout(player), false)
        NextPlayItemClickListener(header, adapter, 0).onClick(header.findViewById<View>(R.id.iv_share))
        assertEquals("https://youtu.be/abc123", adapter.shareDialog!!.shareIntent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
