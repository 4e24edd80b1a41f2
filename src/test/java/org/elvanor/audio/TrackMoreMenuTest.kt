package org.elvanor.audio

import android.content.Intent
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import app.lifecycle.AppHelper
import org.elvanor.arch.api.entity.AudioOfflineCategory
import org.elvanor.audio.SongHelper.SongDownloadHelper
import org.elvanor.audio.DownloadManager.DownloadManager
import org.elvanor.audio.DownloadManager.IDownloadManager
import org.elvanor.audio.popup.AudioDetailMoreDialog
import org.robolectric.shadows.ShadowEnvironment
import org.lorsavan.sharedialog.ShareBottomDialog
import java.io.File
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import app.music.PlaybackController
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.findTrackByRowId
import org.elvanor.audio.fragment.AddToPlaylistFragment
import org.elvanor.plan.PlanViewUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** A track row's "more" menu: a bottom sheet on phones (album detail, downloads), a popup on tablets (recent plays), and its actions. */
@RunWith(AppTestRunner::class)
class TrackMoreMenuTest {

    private lateinit var source: AudioDataSource

    @Before
    fun openFreshDatabase() {
        source = freshAudioData()
    }

    /** The detail screen binds the music service; later tests may read the whole collection (AudioSyncTest). */
    @After
    fun letGo() {
        PlaybackController.service = null
        AudioRoomProvider.getMineDataSource().deleteCollectTracks(arrayListOf("tm-r2"))
    }


    @Test
    fun albumTracksMenuShowsTheTrackCollectsAndSharesIt() {
        source.saveTracks((1..2).map { Track(rowId = "tm-r$it", id = "tm-t$it", albumId = "tm-a1", title = "Psalm $it", type = "hymn", lan = source.language, share = "https://example.org/s/$it") })
        val album = Album(rowId = "tm-a1", id = "tm-a1", title = "Psalms", category = "hymn")
        val detail = Robolectric.buildActivity(AudioDetailActivity::class.java, Intent().putExtra("album", album)).setup().get()
        var waits = 0
        while (detail.tracks.isEmpty() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val list = detail.findViewById<RecyclerView>(R.id.rv_list)
        lay(list)

        PlanViewUtils.findThreeDotIcon(list.findViewHolderForAdapterPosition(1)!!).performClick()
        // The menu follows the track's stored row (read on Room's query thread).
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()
        val menu = ShadowDialog.getLatestDialog()
        assertEquals("Psalm 2", menu.findViewById<TextView>(R.id.tv_audio_detail_title).text.toString())

        menu.findViewById<View>(R.id.ll_audio_detail_collect).performClick()
        assertTrue(AudioRoomProvider.getMineDataSource().isCollected("tm-r2"))

        // Opened again, its share button shares the track's link.
        Thread.sleep(60)
        PlanViewUtils.findThreeDotIcon(list.findViewHolderForAdapterPosition(1)!!).performClick()
        AppHelper.findShareButton(ShadowDialog.getLatestDialog() as AudioDetailMoreDialog).performClick()
        val chooser = (ShadowDialog.getLatestDialog() as ShareBottomDialog).shareIntentFactory
        assertEquals("https://example.org/s/2", (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: chooser).getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun downloadedTracksMenuDeletesTheDownload() = deleteTheDownload {
        val menu = ShadowDialog.getLatestDialog()
        assertEquals("Reading (saved)", menu.findViewById<TextView>(R.id.tv_audio_detail_title).text.toString())
        AppHelper.findDeleteButton(menu as AudioDetailMoreDialog).performClick()
    }

    /** On a tablet the menu is a popup; its delete asks on the screen, as the phone's sheet does. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    fun onATabletDownloadedTracksMenuDeletesTheDownload() = deleteTheDownload {
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_audio_detail_delete).performClick()
    }

    private fun deleteTheDownload(pressDelete: () -> Unit) {
        DownloadManager.instance = null // these keep the DAOs of the database they were made with
        IDownloadManager.instance = null
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val track = Track(rowId = "tm-d1", id = "tm-d1", albumId = "tm-a2", title = "Reading", offlineTitle = "Reading (saved)", type = "reading", lan = source.language, downloaded = 2, offlineName = "tm-d1.mp3")
        File(SongDownloadHelper.getInstance().getTrackFilePath(track)).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) }
        source.saveTracks(listOf(track))
        // As the downloads screen opens an album's tracks.
        val category = AudioOfflineCategory(title = "Readings", categoryAlbumId = "tm-a2")
        val screen = Robolectric.buildActivity(AudioOfflineListActivity::class.java, Intent().putExtra("audioOfflineCategory", category)).setup().get()
        var waits = 0
        while (screen.items.isEmpty() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        PlanViewUtils.findThreeDotIcon(rowAt(screen.findViewById(R.id.rv_audio_offline), 1)).performClick()
        pressDelete()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        // The files and the stored download go on an IO thread; the track stays in its album, no longer downloaded.
        val downloaded = { source.trackDao!!.findTrackByRowId("tm-d1")?.downloaded }
        waits = 0
        while (downloaded() == 2 && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        ShadowLooper.idleMainLooper()
        assertEquals(0, downloaded())
        assertEquals(listOf("Reading"), source.getAlbumTracks(Album(id = "tm-a2", category = "reading")).map { it.title })
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    fun onATabletRecentTracksMenuAddsItToASheet() {
        val mine = AudioRoomProvider.getMineDataSource()
        mine.saveSongSheets(listOf(SongSheet(id = "tm-s1", title = "Tablet sheet", lan = source.language)))
        val hymn = Track(rowId = "tm-h1", id = "id-tm-h1", albumId = "shxg", title = "Hymn tm-h1", type = "shxg", lan = source.language)
        val screen = openRecentPlaysAfter(source, hymn)
        val page = screen.fragment!!
        lay(page.view!!.findViewById(R.id.rv_list))

        PlanViewUtils.findThreeDotIcon(page.view!!.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(1)!!).performClick()
        ShadowLooper.idleMainLooper()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_audio_add_to).performClick()
        ShadowLooper.idleMainLooper()
        val sheets = screen.supportFragmentManager.fragments.filterIsInstance<AddToPlaylistFragment>().single().view!!.findViewById<RecyclerView>(R.id.rv_playlist)
        lay(sheets)
        (0 until sheets.childCount).map { sheets.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_sheet_name).text == "Tablet sheet" }.performClick()

        assertEquals(1, mine.getSheetTrackCount("tm-s1"))
    }
}
