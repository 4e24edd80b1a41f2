package org.elvanor.audio.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.audio.R
import org.elvanor.audio.closeOpenedScreens
import org.elvanor.audio.lay
import org.elvanor.audio.openAudioTab
import org.elvanor.audio.wholeSearch
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/** The whole search's lyrics tab, from the start: a word of a lyric lists the stand-in's hymn that sings it, its line shown. */
@RunWith(AppTestRunner::class)
class LyricSearchTest {

    @After
    fun close() = closeOpenedScreens()

    @Test
    fun aWordOfALyricListsItsHymn() {
        // The lyrics tab, then the word: the tab on screen searches it.
        val search = wholeSearch(openAudioTab(), "valley") { it.lrcIndex }

        // The stand-in's lyric hits, looked up in the hymns the audio tab stored.
        val page = search.lrcFragment!!
        var waits = 0
        while (page.lrcAdapter!!.trackList.isEmpty() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val list = page.view!!.findViewById<RecyclerView>(R.id.rv_audio_search_list)
        lay(list)
        val row = list.getChildAt(0)
        assertEquals("Morning Has Come", row.findViewById<TextView>(R.id.tv_song_title).text.toString())
        assertEquals("Light fills the quiet valley", row.findViewById<TextView>(R.id.tv_lrc).text.toString())
    }
}
