package org.elvanor.audio

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import offline.OfflineItemViews
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.elvanor.arch.api.entity.AudioOfflineCategory
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.MineDataSource
import org.elvanor.audio.DownloadManager.IDownloadManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** "My music" → downloads: the downloaded albums by kind; one opens to its tracks; selected albums, or one by its swiped-in delete, are deleted. */
@RunWith(AppTestRunner::class)
class OfflineTracksTest {

    private lateinit var screen: AudioOfflineActivity
    private lateinit var list: RecyclerView

    @Before
    fun openDownloads() {
        startApp()
        AudioDataBase.INSTANCE = null
        MineDataSource.instance = null
        AudioDataSource.instance = null
        IDownloadManager.instance = null // it keeps the DAOs of the database it was made with
        val source = AudioDataSource.getInstance()
        source.saveTracks((1..2).map {
            Track(rowId = "ot-$it", id = "id-ot-$it", albumId = "ot-album$it", title = "Reading $it", type = "reading", lan = source.language, downloaded = 2, offlineName = "ot-$it.mp3")
        })
        // As the "my music" page's downloads row opens it (NavClickListener 1).
        screen = Robolectric.buildActivity(AudioOfflineActivity::class.java, Intent()).setup().get()
        list = screen.findViewById(R.id.rv_audio_offline)
        lay(list)
    }


    /** The row of album [albumId]'s category. */
    private fun row(albumId: String): RecyclerView.ViewHolder =
        list.findViewHolderForAdapterPosition(screen.adapter!!.items.indexOfFirst { (it as? AudioOfflineCategory)?.categoryAlbumId == albumId })!!

    @Test
    fun tappingAnAlbumListsItsDownloadedTracks() {
        OfflineItemViews.getContentView(row("ot-album2")).performClick()

        val tracks = Robolectric.buildActivity(AudioOfflineListActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val rows = tracks.findViewById<RecyclerView>(R.id.rv_audio_offline)
        var waits = 0
        while (tracks.items.isEmpty() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertEquals(3, rows.adapter!!.itemCount) // header, the track, footer
        assertEquals("Reading 2", rowAt(rows, 1).itemView.findViewById<TextView>(R.id.tv_song_title).text.toString())
    }

    @Test
    fun deletingTheSelectedAlbumKeepsTheOthersDownloads() {
        // A long press starts the selection with the pressed album; the toolbar's delete asks, then deletes.
        OfflineItemViews.getContentView(row("ot-album1")).performLongClick()
        screen.findViewById<View>(R.id.delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The files and rows go on an IO thread.
        val mine = AudioRoomProvider.getMineDataSource()
        var waits = 0
        while (mine.getOfflineCategories("reading").size > 1 && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertEquals(listOf("ot-album2"), mine.getOfflineCategories("reading").map { it.categoryAlbumId })
    }

    @Test
    fun anAlbumsSwipedInDeleteRemovesItsRow() {
        row("ot-album1").itemView.findViewById<View>(R.id.tv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        val mine = AudioRoomProvider.getMineDataSource()
        var waits = 0
        while (mine.getOfflineCategories("reading").size > 1 && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertEquals(listOf("ot-album2"), mine.getOfflineCategories("reading").map { it.categoryAlbumId })
        assertEquals(listOf("ot-album2"), screen.adapter!!.items.mapNotNull { (it as? AudioOfflineCategory)?.categoryAlbumId })
    }
}
