package org.elvanor.audio.fragment

import org.elvanor.audio.lay
import org.elvanor.audio.openAudioTab
import org.elvanor.audio.albumRows
import org.elvanor.audio.rowAt
import org.elvanor.audio.closeOpenedScreens
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Album
import org.elvanor.audio.AudioDetailActivity
import org.elvanor.audio.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The audio tab's album rows, filled from the stand-in's albums: each row lists its albums by title; tapping one opens it. */
@RunWith(AppTestRunner::class)
class AudioHomeAlbumsTest {

    @After
    fun close() = closeOpenedScreens()

    private fun titles(row: RecyclerView.ViewHolder): List<String> {
        val albums = row.itemView.findViewById<RecyclerView>(R.id.rv_audio_album)
        lay(albums, 800)
        return (0 until albums.childCount).map { albums.getChildAt(it).findViewById<TextView>(R.id.tv_audio_album_title).text.toString() }
    }

    @Test
    fun albumRowsListTheServersAlbumsAndATapOpensOne() {
        val list = albumRows(openAudioTab())

        // The stand-in's two hymn books, its hymn albums and its readings.
        assertEquals(listOf("Songs of the New Day", "Songs of Thanks"), titles(rowAt(list, 0)))
        assertEquals(listOf("Dawn Songs", "Quiet Songs"), titles(rowAt(list, 2)))
        assertEquals(listOf("Readings on Patience", "Readings on Kindness"), titles(rowAt(list, 4)))
        // The sermons row (last) lists its album.
        val sermons = rowAt(list, 5).itemView.findViewById<RecyclerView>(R.id.rv_newest_hymn)
        lay(sermons, 800)
        assertEquals(1, sermons.childCount)

        rowAt(list, 0).itemView.findViewById<RecyclerView>(R.id.rv_audio_album).getChildAt(1).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AudioDetailActivity::class.java.name, next.component!!.className)
        assertEquals("jlsg", next.getParcelableExtra<Album>("album")!!.id)
    }
}
