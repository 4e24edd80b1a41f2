package org.elvanor.audio

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** "My music" → recently played: the hymns played last are listed. */
@RunWith(AppTestRunner::class)
class RecentPlaysTest {

    @Test
    fun playedHymnIsListed() {
        val source = freshAudioData()
        val hymn = Track(rowId = "rp-1", id = "id-rp-1", albumId = "shxg", title = "Hymn rp-1", type = "shxg", lan = source.language)
        source.saveTracks(listOf(hymn))
        // As the player records a play (written on an IO thread).
        AudioRoomProvider.getMineDataSource().insertRecentPlay(hymn)
        var waits = 0
        while (AudioDataBase.database.getRecentPlayDao().countRecentPlayTracksAll(source.language) == 0 && waits++ < 250) Thread.sleep(20)

        // As the "my music" page's recent row opens it (NavClickListener 2): with no other kind played, one hymns page.
        val screen = Robolectric.buildActivity(AudioRecentActivity::class.java, Intent()).setup().get()
        val page = screen.fragment!!
        waits = 0
        while (page.tracks.isEmpty() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val list = page.view!!.findViewById<RecyclerView>(R.id.rv_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)

        assertEquals("Hymn rp-1", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_song_title).text.toString())
    }
}
