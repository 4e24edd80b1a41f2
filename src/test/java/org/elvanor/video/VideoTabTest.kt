package org.elvanor.video

import android.os.Looper
import android.view.View
import app.events.AudioRoomProvider
import com.google.gson.Gson
import org.elvanor.arch.api.model.VideoHomeModel
import org.elvanor.cag.R
import org.elvanor.cag.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.Shadows.shadowOf

/** The video tab's icons: the categories and the channel's search, with the tab's loaded data. */
@RunWith(AppTestRunner::class)
class VideoTabTest {

    @Test
    fun navigationOpensTheCategoriesAndSearchTheChannel() {
        val app = startApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AudioRoomProvider.bottomBar(main).selectedItemId = R.id.tab_video
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main._fragmentSwitcher.currentFragment as VideoFragment
        tab.homeModel = Gson().fromJson("""{"platform":"YouTube","channelId":"UC7",
            "list":[{"title":"Hymns"},{"title":"Sermons"}]}""", VideoHomeModel::class.java)
        val started = shadowOf(app)

        tab.requireView().findViewById<View>(org.elvanor.video.R.id.iv_navigation).performClick()
        val categories = started.nextStartedActivity
        assertEquals(VideoCategoryActivity::class.java.name, categories.component!!.className)
        assertEquals(listOf("Hymns", "Sermons"),
            categories.getParcelableArrayListExtra<VideoHomeModel.ListBean>("list")!!.map { it.title })

        main.findViewById<View>(R.id.iv_video_search).performClick()
        val search = started.nextStartedActivity
        assertEquals(VideoSearchActivity::class.java.name, search.component!!.className)
        assertEquals("UC7", search.getStringExtra("channelId"))
    }
}
