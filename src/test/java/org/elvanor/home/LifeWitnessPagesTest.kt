package org.elvanor.home

import android.view.View
import org.elvanor.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The witness page's life row: "read more" lists the stand-in's life witnesses a page at a time, and pulling up adds the last page. */
@RunWith(AppTestRunner::class)
class LifeWitnessPagesTest {

    @Test
    fun theListPagesThroughTheWitnesses() {
        homeRow("witness", "Life").itemView.findViewById<View>(R.id.tv_read_more).performClick()
        val screen = Robolectric.buildActivity(LifeWitnessListActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        assertEquals(listOf("A family at the table", "Honest work", "The eldest son"), pagedTitles(screen))
    }
}
