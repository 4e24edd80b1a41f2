package org.elvanor.audio

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.elvanor.arch.api.entity.Album
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.insertAlbums
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The audio tab's sermons ("more"): the sermon albums of the language are listed; tapping one opens it. */
@RunWith(AppTestRunner::class)
class SermonAlbumListTest {

    @Test
    fun listsTheSermonAlbumsAndOpensTheTappedOne() {
        startApp()
        AudioDataBase.INSTANCE = null
        AudioDataSource.instance = null
        val source = AudioDataSource.getInstance()
        source.albumDao!!.insertAlbums((1..2).map { Album(rowId = "sl-$it", id = "sl-$it", title = "Sermon $it", category = "sermon", orderNumber = it, lan = source.language) })
        // As the audio tab's sermon "more" button opens it (NavClickListener 0).
        val screen = Robolectric.buildActivity(SermonAlbumListActivity::class.java, Intent()).setup().get()
        // The albums are read on Room's query thread, then posted to the list.
        var waits = 0
        while (screen.adapter!!.albums.size < 2 && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val list = screen.findViewById<RecyclerView>(R.id.sermon_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        assertEquals(2, list.childCount)

        list.getChildAt(1).performClick()

        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AudioDetailActivity::class.java.name, next.component!!.className)
        assertEquals("sl-2", next.getParcelableExtra<Album>("album")!!.rowId)
    }
}
