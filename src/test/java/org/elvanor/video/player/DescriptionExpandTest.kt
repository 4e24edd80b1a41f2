package org.elvanor.video.player

import android.os.Looper
import android.view.View
import app.util.CommonUtils
import com.facebook.appevents.cloudbridge.d_2
import org.elvanor.AppTestRunner
import org.elvanor.router.model.Video
import org.elvanor.startApp
import org.elvanor.video.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The single video player: a tap on the video's title opens its full description. */
@RunWith(AppTestRunner::class)
class DescriptionExpandTest {

    @Test
    fun tappingTheTitleExpandsTheDescription() {
        val app = startApp()
        CommonUtils.openVideoPlayer("h13desc")
        val player = Robolectric.buildActivity(SingleVideoPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // as the player's video details arrive (its own request goes unanswered here)
        val adapter = NextPlayAdapter(false, type = 3)
        adapter.setSingleVideo(Video("h13desc").apply { title = "H13 title"; description = "one\ntwo\nthree\nfour\nfive\nsix" }, player.bottomFragment)
        val list = d_2.H(player.bottomFragment)!!
        list.adapter = adapter
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        val header = list.getChildAt(0)

        header.findViewById<View>(R.id.ll_video_title).performClick()
        // the full text is shown, and the state is kept for the header's next binding
        assertEquals(1, CommonUtils.findDescriptionFlipper(header).displayedChild)
        assertTrue(adapter.descExpanded)
    }
}
