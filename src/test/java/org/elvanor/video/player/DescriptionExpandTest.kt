package org.elvanor.video.player

import android.view.View
import android.widget.TextView
import app.util.CommonUtils
import com.facebook.appevents.cloudbridge.d_2
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.elvanor.video.R
import org.elvanor.video.awaitServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The single video player: handed its video, it shows the stand-in's title and description; a tap on the title opens the full description. */
@RunWith(AppTestRunner::class)
class DescriptionExpandTest {

    @Test
    fun thePlayerShowsItsVideoAndTappingTheTitleExpandsTheDescription() {
        val app = startApp()
        ListVideoPlayerActivity.lastClickTime = 0L // a tap within 750 ms of an earlier one (another test's) opens nothing
        CommonUtils.openVideoPlayer("video000001")
        val player = Robolectric.buildActivity(SingleVideoPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = d_2.H(player.bottomFragment)!!
        awaitServer { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        val header = list.getChildAt(0)
        assertEquals("video000001", player.playerView.videoId)
        assertEquals("Morning hymn of grace", header.findViewById<TextView>(R.id.tv_video_title).text.toString())
        assertEquals("A quiet hymn sung at sunrise.\nThe choir sings three verses.",
            header.findViewById<TextView>(R.id.tv_video_description_full).text.toString())

        header.findViewById<View>(R.id.ll_video_title).performClick()
        // the full text is shown, and the state is kept for the header's next binding
        assertEquals(1, CommonUtils.findDescriptionFlipper(header).displayedChild)
        assertTrue((list.adapter as NextPlayAdapter).descExpanded)
    }
}
