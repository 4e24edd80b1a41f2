package org.elvanor.audio

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Track
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** "My music" → recently played: the hymns played last are listed. */
@RunWith(AppTestRunner::class)
class RecentPlaysTest {

    @Test
    fun playedHymnIsListed() {
        val source = freshAudioData()
        val hymn = Track(rowId = "rp-1", id = "id-rp-1", albumId = "shxg", title = "Hymn rp-1", type = "shxg", lan = source.language)
        // As the "my music" page's recent row opens it (NavClickListener 2): with no other kind played, one hymns page.
        val page = openRecentPlaysAfter(source, hymn).fragment!!
        val list = page.view!!.findViewById<RecyclerView>(R.id.rv_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)

        assertEquals("Hymn rp-1", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_song_title).text.toString())
    }
}
