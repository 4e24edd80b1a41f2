package org.elvanor.home

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.ScreenAdaptInitProvider
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The life witness list's tag choice: the chooser offers "all", the tags and the videos, and the tag picked there is the list's. */
@RunWith(AppTestRunner::class)
class LifeWitnessTagTest {

    @Test
    fun pickedTagBecomesTheListsTag() {
        Robolectric.setupContentProvider(ScreenAdaptInitProvider::class.java, "org.elvanor.cag.screenadapt-init")
        val open = Intent().putExtra("title", "Life").putExtra("category", "Life").putExtra("playlist", "pl")
            .putStringArrayListExtra("tagList", arrayListOf("Faith", "", "Hope"))
        val list = Robolectric.buildActivity(LifeWitnessListActivity::class.java, open).setup().get()

        list.findViewById<android.view.View>(R.id.iv_navigation).performClick()
        val request = shadowOf(list).nextStartedActivityForResult
        // empty tags dropped, "all" first, the videos last as a playlist is set
        assertEquals(listOf("", "Faith", "Hope", "All_Videos"), request.intent.getStringArrayListExtra("list"))

        val chooser = Robolectric.buildActivity(LifeWitnessTagListActivity::class.java, request.intent).setup().get()
        ShadowLooper.idleMainLooper()
        chooser.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(chooser.isFinishing)

        shadowOf(list).receiveResult(request.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        assertEquals("Hope", list.currentTag)
        assertEquals("Hope", list.findViewById<TextView>(R.id.tv_current_tag).text.toString())
    }
}
