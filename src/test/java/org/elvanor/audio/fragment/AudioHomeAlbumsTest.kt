package org.elvanor.audio.fragment

import org.elvanor.audio.lay
import org.elvanor.audio.freshAudioData
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Album
import org.elvanor.audio.AudioDetailActivity
import org.elvanor.audio.AudioRoom.insertAlbums
import org.elvanor.audio.R
import org.elvanor.cag.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The audio tab's album rows (filled from the albums the server sync stored): each row lists its albums by title; tapping one opens it. */
@RunWith(AppTestRunner::class)
class AudioHomeAlbumsTest {


    private fun titles(row: RecyclerView.ViewHolder): List<String> {
        val albums = row.itemView.findViewById<RecyclerView>(R.id.rv_audio_album)
        lay(albums, 800)
        return (0 until albums.childCount).map { albums.getChildAt(it).findViewById<TextView>(R.id.tv_audio_album_title).text.toString() }
    }

    @Test
    fun albumRowsListTheirAlbumsAndATapOpensOne() {
        val source = freshAudioData()
        fun albums(prefix: String, category: String, count: Int, title: String) =
            (1..count).map { Album(rowId = "$prefix$it", id = "$prefix$it", title = "$title $it|Sub", category = category, orderNumber = it, lan = source.language) }
        source.albumDao!!.insertAlbums(albums("ah-k", "hymns", 3, "Kingdom") + albums("ah-h", "hymnAlbum", 2, "Album") +
            albums("ah-d", "dailyGodWord", 1, "Daily") + albums("ah-r", "reading", 1, "Reading") + albums("ah-s", "sermon", 1, "Sermon"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_music
        ShadowLooper.idleMainLooper()
        val home = main._fragmentSwitcher.currentFragment as AudioHomeFragment
        lay(com.bumptech.glide.e.D(home)!!, 1600)
        val page = home.getAudioFragment()!!
        // The album lists are read on Room's query thread, then posted to the page.
        var waits = 0
        while (page.homeAdapter?.let { it.hymnAlbums.isEmpty() || it.readingAlbums.isEmpty() || it.sermonAlbums.isEmpty() } != false && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val list = page.view!!.findViewById<RecyclerView>(R.id.rv_audio)
        lay(list, 4000)

        // The kingdom row shows two albums; the hymn album row all of its own.
        assertEquals(listOf("Kingdom 1", "Kingdom 2"), titles(list.findViewHolderForAdapterPosition(0)!!))
        assertEquals(listOf("Album 1", "Album 2"), titles(list.findViewHolderForAdapterPosition(2)!!))
        assertEquals(listOf("Reading 1"), titles(list.findViewHolderForAdapterPosition(4)!!))
        // The sermons row (last) lists its album.
        val sermons = list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<RecyclerView>(R.id.rv_newest_hymn)
        lay(sermons, 800)
        assertEquals(1, sermons.childCount)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rv_audio_album).getChildAt(1).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AudioDetailActivity::class.java.name, next.component!!.className)
        assertEquals("ah-k2", next.getParcelableExtra<Album>("album")!!.rowId)
    }
}
