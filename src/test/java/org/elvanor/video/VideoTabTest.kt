package org.elvanor.video

import android.view.View
import org.elvanor.arch.api.model.VideoHomeModel
import org.elvanor.cag.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.Shadows.shadowOf

/** The video tab: the stand-in's sections as its tabs, in their order; its icons open the categories and the channel's search. */
@RunWith(AppTestRunner::class)
class VideoTabTest {

    @Test
    fun theTabShowsTheSectionsAndItsIconsOpenTheCategoriesAndSearch() {
        val app = startApp()
        val tab = openVideoTab()
        assertEquals(listOf("Hymns", "Sermons", "Stories", "Films"), tabTitles(tab))
        val started = shadowOf(app)

        tab.requireView().findViewById<View>(org.elvanor.video.R.id.iv_navigation).performClick()
        val categories = started.nextStartedActivity
        assertEquals(VideoCategoryActivity::class.java.name, categories.component!!.className)
        assertEquals(listOf("Hymns", "Sermons", "Stories", "Films"),
            categories.getParcelableArrayListExtra<VideoHomeModel.ListBean>("list")!!.map { it.title })

        tab.requireActivity().findViewById<View>(R.id.iv_video_search).performClick()
        val search = started.nextStartedActivity
        assertEquals(VideoSearchActivity::class.java.name, search.component!!.className)
        assertEquals("UCvideo", search.getStringExtra("channelId"))
    }
}
