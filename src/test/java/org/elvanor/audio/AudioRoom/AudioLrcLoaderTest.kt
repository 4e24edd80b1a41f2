package org.elvanor.audio.AudioRoom

import android.os.Environment
import app.config.AppPrefs
import com.blankj.utilcode.util.SPUtils
import com.dralenor.lyricview.DownloadLrcFromWebRequestBlock
import events.LrcLoadedEvent
import kotlinx.coroutines.runBlocking
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.util.Request
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.SongHelper.AudioFileHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The player's lyric: the .lrc file beside a downloaded track, read into timed lines, and the player told. */
@RunWith(AppTestRunner::class)
class AudioLrcLoaderTest {

    private val events = ArrayList<LrcLoadedEvent>()

    // Every lyric load posts here, also the late ones of tracks that other tests played: each check picks its own track's.
    @Subscribe
    fun onLrcLoaded(event: LrcLoadedEvent) {
        events.add(event)
    }

    @Before
    fun listen() {
        // the device's own music folder, whatever storage an earlier test's application chose
        AppPrefs.targetStoragePath = ""
        // mounted, as on a phone: the music folder is under Music. Unmounted it is the old top-level folder, which the
        // application's start moves under Music in the background, taking files a test has just written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication())
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() = EventBus.getDefault().unregister(this)

    private fun bindAndWait(track: Track) {
        AudioLrcLoader.forTrack(track).bindTrack(track)
        val end = System.currentTimeMillis() + 10_000
        while (events.none { it.track === track } && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** A hymn downloaded to the device's music folder. */
    private fun downloadedHymn(id: String) = Track(rowId = "r$id", id = "t$id", albumId = "a1", name = "h$id", offlineName = "h$id", type = "hymn", downloaded = 2)
        .also { File(AudioFileHelper.getExternalHymnTrackPath(it, true)).apply { parentFile!!.mkdirs() }.writeText("audio") }

    @Test
    fun lyricFileIsReadIntoTimedLinesOrReportedMissing() {
        val track = downloadedHymn("1")
        File(AudioLrcLoader.getLrcFilePath(track)).writeText(
            "[ti:Evening Psalm]\n[00:10.00][00:01.50]Amen\n[00:05.2] Praise the Lord \nno time here\n"
        )
        bindAndWait(track)

        assertEquals(true, events.single { it.track === track }.success)
        // Title tags and untimed lines are dropped; a line with two times appears twice; all sorted by time.
        assertEquals(listOf(1500L to "Amen", 5200L to "Praise the Lord", 10_000L to "Amen"),
            track.lrcEntryList!!.map { it.time to it.text })

        // A track without a lyric file: the player is told it failed.
        val bare = downloadedHymn("2")
        bindAndWait(bare)
        assertEquals(false, events.last { it.track === bare }.success)
        assertNull(bare.lrcEntryList)
        assertEquals(emptySet<String>(), AudioLrcLoader.forTrack(bare).loadingIds)
    }

    @Test
    fun sermonTranscriptFileIsShownWhole() {
        // A sermon downloaded to the device's music folder.
        val sermon = Track(rowId = "rs1", id = "ts1", albumId = "a2", name = "s1", offlineName = "s1", type = "sermon", downloaded = 2)
            .also { File(AudioFileHelper.getExternalSermonTrackPath(it, true)).apply { parentFile!!.mkdirs() }.writeText("audio") }
        val transcript = "# Grace\nA sermon's text has no time tags."
        File(AudioLrcLoader.getLrcFilePath(sermon)).apply { parentFile!!.mkdirs() }.writeText(transcript)
        bindAndWait(sermon)

        assertEquals(true, events.single { it.track === sermon }.success)
        assertEquals(listOf(transcript), sermon.lrcEntryList!!.map { it.text })
    }

    @Test
    fun sermonTranscriptIsDownloadedSavedAndShown() {
        // A downloaded sermon without its transcript file: binding it asks the server (no network here: it fails).
        val sermon = Track(rowId = "rs2", id = "ts2", albumId = "a2", name = "s2", offlineName = "s2", type = "sermon", downloaded = 2)
            .also { File(AudioFileHelper.getExternalSermonTrackPath(it, true)).apply { parentFile!!.mkdirs() }.writeText("audio") }
        bindAndWait(sermon)
        events.clear()
        // The server's answer as it reaches the transcript request.
        val request = Request<String, BaseModel<String>>()
        DownloadLrcFromWebRequestBlock(sermon, AudioLrcLoader.forTrack(sermon), AudioLrcLoader.getLrcFilePath(sermon)).invoke(request)
        runBlocking { request.loadData(BaseModel("# Grace\nThe whole text.", 0)) }
        val end = System.currentTimeMillis() + 10_000
        while (events.none { it.track === sermon } && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        assertEquals("# Grace\nThe whole text.", File(AudioLrcLoader.getLrcFilePath(sermon)).readText())
        assertEquals(true, events.single { it.track === sermon }.success)
        assertEquals(listOf("# Grace\nThe whole text."), sermon.lrcEntryList!!.map { it.text })
    }

    @Test
    fun hymnLyricIsDownloadedFromTheServersLyricFolder() {
        // The server's lyric folder of the hymn book (here a folder of this machine) holds the hymn's lyric.
        val server = File(RuntimeEnvironment.getApplication().cacheDir, "lyric-server")
        File(server, "lyrics/shxg/t3.lrc").apply { parentFile!!.mkdirs() }.writeText("[00:02.00]Hallelujah\n")
        val hymn = Track(rowId = "r3", id = "t3", albumId = "shxg", name = "h3", type = "shxg", lan = "en")
        val prefs = SPUtils.getInstance("")
        prefs.put("AudioBaseUrl", server.toURI().toString())
        prefs.put("shxgLyricUrl" + hymn.lan, "lyrics/shxg/")
        try {
            bindAndWait(hymn)
        } finally {
            prefs.remove("AudioBaseUrl")
            prefs.remove("shxgLyricUrl" + hymn.lan)
        }

        assertEquals(true, events.single { it.track === hymn }.success)
        assertEquals(listOf(2000L to "Hallelujah"), hymn.lrcEntryList!!.map { it.time to it.text })
        assertTrue(File(AudioLrcLoader.getLrcFilePath(hymn)).isFile)
        assertEquals(emptySet<String>(), AudioLrcLoader.forTrack(hymn).loadingIds)
    }
}
