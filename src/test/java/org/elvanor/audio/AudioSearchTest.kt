package org.elvanor.audio

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lapism.searchview.SearchView
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import app.events.AudioRoomProvider
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.fragment.AudioWholeSearchFragment
import org.elvanor.cag.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The audio search boxes: what is typed lists the sermon albums, or the hymns, whose title holds it. */
@RunWith(AppTestRunner::class)
class AudioSearchTest {

    @After
    fun close() = closeOpenedScreens()

    private fun setUp() {
        startApp()
        AudioDataBase.INSTANCE = null
        AudioDataSource.instance = null
    }

    private fun lay(list: View) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
    }

    @Test
    fun typingListsTheMatchingSermonAlbums() {
        setUp()
        AudioDataSource.getInstance().sermons = arrayListOf(
            Album(rowId = "ss-1", id = "ss-1", title = "When judgment begins", category = "sermon"),
            Album(rowId = "ss-2", id = "ss-2", title = "Other words", category = "sermon"),
        )
        val screen = Robolectric.buildActivity(AudioSearchSermonActivity::class.java).setup().get()
        val query = screen.findViewById<SearchView>(R.id.search_view).mSearchEditText

        query.setText("judgment")
        val list = screen.findViewById<RecyclerView>(R.id.rv_audio_search_list)
        lay(list)
        assertEquals(2, list.childCount) // the album and the list's footer
        assertEquals("When judgment begins", list.getChildAt(0).findViewById<TextView>(R.id.tv_sermon_title).text.toString())
        assertEquals(View.GONE, screen.nothingView!!.visibility)

        query.setText("nothing like it")
        assertEquals(View.VISIBLE, screen.nothingView!!.visibility)
    }

    @Test
    fun wholeSearchListsTheMatchingHymns() {
        setUp()
        val source = AudioDataSource.getInstance()
        source.saveTracks((1..3).map { Track(rowId = "hs-$it", id = "hs-t$it", albumId = "shxg", title = if (it < 3) "Love song $it" else "Morning", type = "shxg", lan = source.language) })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { openedScreens += it }.get()
        AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_music
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.iv_audio_search).performClick()
        ShadowLooper.idleMainLooper()
        lay(main.window.decorView) // the search's pager makes its tab pages as it is laid out
        ShadowLooper.idleMainLooper()
        val search = main.supportFragmentManager.fragments.filterIsInstance<AudioWholeSearchFragment>().single()

        search.view!!.findViewById<SearchView>(R.id.search_view).mSearchEditText.setText("love")
        val list = search.hymnFragment!!.view!!.findViewById<RecyclerView>(R.id.rv_audio_search_list)
        lay(list)
        val titles = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_song_title)?.text?.toString() }
        assertEquals(listOf("Love song 1", "Love song 2"), titles)
    }
}
