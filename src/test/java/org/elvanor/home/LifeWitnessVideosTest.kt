package org.elvanor.home

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.router.model.Video
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The life witness list's "related videos" tag: the stand-in's playlist of the row (PLvideo04, 12 videos) is listed a page (10) at a time, and pulling up past the first page adds the page after it. */
@RunWith(AppTestRunner::class)
class LifeWitnessVideosTest {

    @Test
    fun videosLoadTheirNextPage() {
        homeRow("witness", "Life").itemView.findViewById<View>(R.id.tv_read_more).performClick()
        val list = Robolectric.buildActivity(LifeWitnessListActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val rows = { list.findViewById<RecyclerView>(R.id.rv_list).adapter }
        await { (rows() as? ScreenListAdapter<*>)?.currentList?.size == 2 } // the witnesses' first page
        // "related videos" picked in the tag chooser
        list.findViewById<View>(R.id.iv_navigation).performClick()
        shadowOf(list).receiveResult(shadowOf(list).nextStartedActivityForResult.intent, 20, Intent().putExtra("selectTag", "All_Videos"))
        val videos = { (rows() as? FastScreenListAdapter<*>)?.items?.map { (it as Video).title } }
        assertTrue(await { videos()?.size == 10 })
        pullUp(list)
        assertTrue(await { videos()?.size == 12 })
        assertEquals(listOf("Song of the river", "Evening prayer", "Sermon on peace", "Sermon on the journey", "Grace in the kitchen", "Grace for the traveller",
            "Grace of small things", "Grace at work", "Grace in the choir", "Grace in winter", "Grace of friends", "Grace at rest"), videos())
    }
}
