package org.elvanor.audio

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Album
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The audio tab's sermons ("more"): the stand-in's sermon albums of the language are listed; tapping one opens it. */
@RunWith(AppTestRunner::class)
class SermonAlbumListTest {

    @Test
    fun listsTheSermonAlbumsAndOpensTheTappedOne() {
        freshAudioData()
        // As the audio tab's sermon "more" button opens it (NavClickListener 0).
        val screen = Robolectric.buildActivity(SermonAlbumListActivity::class.java, Intent()).setup().get()
        // The stand-in's albums are stored, read on Room's query thread, then posted to the list.
        var waits = 0
        while (screen.adapter!!.albums.isEmpty() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val list = screen.findViewById<RecyclerView>(R.id.sermon_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        assertEquals(1, list.childCount)

        list.getChildAt(0).performClick()

        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AudioDetailActivity::class.java.name, next.component!!.className)
        assertEquals("sm01", next.getParcelableExtra<Album>("album")!!.id)
    }
}
