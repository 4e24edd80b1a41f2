package org.elvanor.audio

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lapism.searchview.SearchView
import org.elvanor.AppTestRunner
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.fragment.searchHymn
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The audio search boxes, on the stand-in's audio: what is typed lists the sermon albums, or the hymns, whose title holds it. */
@RunWith(AppTestRunner::class)
class AudioSearchTest {

    @After
    fun close() = closeOpenedScreens()

    @Test
    fun typingListsTheMatchingSermonAlbums() {
        freshAudioData()
        // The sermon album list (the audio tab's sermons "more") has the stand-in's sermons; its search button opens the search.
        val albums = Robolectric.buildActivity(SermonAlbumListActivity::class.java, Intent()).setup().also { openedScreens += it }.get()
        var waits = 0
        while (albums.adapter!!.albums.isEmpty() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        albums.findViewById<View>(R.id.iv_search).performClick()
        val screen = Robolectric.buildActivity(AudioSearchSermonActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().also { openedScreens += it }.get()
        val query = screen.findViewById<SearchView>(R.id.search_view).mSearchEditText

        query.setText("hope")
        val list = screen.findViewById<RecyclerView>(R.id.rv_audio_search_list)
        lay(list)
        assertEquals(2, list.childCount) // the album and the list's footer
        assertEquals("Talks on Hope", list.getChildAt(0).findViewById<TextView>(R.id.tv_sermon_title).text.toString())
        assertEquals(View.GONE, screen.nothingView!!.visibility)

        query.setText("nothing like it")
        assertEquals(View.VISIBLE, screen.nothingView!!.visibility)
    }

    @Test
    fun wholeSearchListsTheMatchingHymns() {
        val home = openAudioTab()
        // the hymns of the audio tab's answer are stored on an IO thread
        val source = AudioDataSource.getInstance()
        var waits = 0
        while (source.trackDao!!.searchHymn(source.language, "%").size < 5 && waits++ < 250) Thread.sleep(20)
        val search = wholeSearch(home, "ing")
        val list = search.hymnFragment!!.view!!.findViewById<RecyclerView>(R.id.rv_audio_search_list)
        val titles = (0 until list.adapter!!.itemCount).mapNotNull { rowAt(list, it).itemView.findViewById<TextView?>(R.id.tv_song_title)?.text?.toString() }
        assertEquals(listOf("Morning Has Come", "Walking Together", "Evening Song"), titles)
    }
}
