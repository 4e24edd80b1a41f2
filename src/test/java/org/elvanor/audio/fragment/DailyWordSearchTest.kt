package org.elvanor.audio.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.audio.R
import org.elvanor.audio.closeOpenedScreens
import org.elvanor.audio.lay
import org.elvanor.audio.openAudioTab
import org.elvanor.audio.wholeSearch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/** The whole search's daily words tab, from the start: a word of a daily word's title lists the stand-in's daily word. */
@RunWith(AppTestRunner::class)
class DailyWordSearchTest {

    @After
    fun close() = closeOpenedScreens()

    @Test
    fun aWordOfATitleListsTheDailyWord() {
        // The daily words tab (the stand-in has daily words: second), then the word: the tab on screen asks the stand-in.
        val search = wholeSearch(openAudioTab(), "honesty") { 1 }

        // The answer is stored on an IO thread, then the tab lists what the Track table holds for the word.
        val page = search.dailyGodWordFragment!!
        var waits = 0
        while (page.tracks.isNullOrEmpty() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val list = page.view!!.findViewById<RecyclerView>(R.id.rv_audio_search_list)
        lay(list)
        assertEquals(2, list.childCount) // the daily word and the list's footer
        assertEquals("On honesty", list.getChildAt(0).findViewById<TextView>(R.id.tv_song_title).text.toString())
    }
}
