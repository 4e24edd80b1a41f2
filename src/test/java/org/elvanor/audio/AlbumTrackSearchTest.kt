package org.elvanor.audio

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lapism.searchview.SearchView
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** An album's search (its toolbar's search icon): what is typed lists the album's tracks whose title holds it. */
@RunWith(AppTestRunner::class)
class AlbumTrackSearchTest {

    @Test
    fun typingListsTheAlbumsMatchingTracks() {
        startApp()
        AudioDataBase.INSTANCE = null
        AudioDataSource.instance = null
        val source = AudioDataSource.getInstance()
        val titles = listOf("Morning praise", "Evening praise", "Morning light")
        source.saveTracks(titles.mapIndexed { i, title -> Track(rowId = "as-$i", id = "id-as-$i", albumId = "as-album", title = title, type = "reading", lan = source.language) })
        // As the album screen opens it (AudioDetailActivity, R.id.iv_search): the album and its track ids.
        val extras = Bundle().apply {
            putParcelable("album", Album(rowId = "as-album", id = "as-album", title = "Readings", category = "reading"))
            putStringArrayList("trackIds", arrayListOf("as-0", "as-1", "as-2"))
        }
        val screen = Robolectric.buildActivity(AudioSearchListActivity::class.java, Intent().putExtras(extras)).setup().get()

        screen.findViewById<SearchView>(R.id.search_view).mSearchEditText.setText("morning")

        val list = screen.findViewById<RecyclerView>(R.id.rv_audio_search_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        val shown = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_song_title)?.text?.toString() }
        assertEquals(listOf("Morning praise", "Morning light"), shown)
    }
}
