package org.elvanor.audio.AudioRoom

import android.os.Environment
import app.config.AppPrefs
import com.blankj.utilcode.util.SPUtils
import events.LrcLoadedEvent
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.SongHelper.AudioFileHelper
import org.elvanor.audio.freshAudioData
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The player's lyric: the .lrc file beside a downloaded track, or the stand-in's lyric or transcript, read into timed lines, and the player told. */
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
        // no lyric shown yet: an earlier test's played track (the transcript search's sermon) would be bound from its cache
        AudioLrcLoader.forTrack(null).currentTrack = Track()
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
        // A downloaded sermon of the stand-in without its transcript file: binding it asks the server for it.
        val sermon = Track(rowId = "rs2", id = "sm0102", albumId = "sm01", name = "sm0102.mp3", offlineName = "sm0102.mp3", type = "sermon", downloaded = 2)
            .also { File(AudioFileHelper.getExternalSermonTrackPath(it, true)).apply { parentFile!!.mkdirs() }.writeText("audio") }
        bindAndWait(sermon)

        val text = "Hope at night.\nWhen the road is dark we remember the light.\nThe stars still shine above the clouds."
        assertEquals(text, File(AudioLrcLoader.getLrcFilePath(sermon)).readText())
        assertEquals(true, events.single { it.track === sermon }.success)
        assertEquals(listOf(text), sermon.lrcEntryList!!.map { it.text })
    }

    @Test
    fun hymnLyricIsDownloadedFromTheServersLyricFolder() {
        // The audio home's answer names the lyric folders of the stand-in.
        val source = freshAudioData()
        source.refreshServerData(true)
        val prefs = SPUtils.getInstance("")
        var waits = 0
        while (prefs.getString("shxgLyricUrl" + source.language, "").isEmpty() && waits++ < 500) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val hymn = Track(rowId = "r3", id = "h101", albumId = "shxg", name = "h101.mp3", type = "shxg", lan = source.language)
        bindAndWait(hymn)

        assertEquals(true, events.single { it.track === hymn }.success)
        assertEquals(listOf(0L to "Morning has come over the hills", 500L to "We lift our voices and sing", 1000L to "Light fills the quiet valley"),
            hymn.lrcEntryList!!.map { it.time to it.text })
        assertTrue(File(AudioLrcLoader.getLrcFilePath(hymn)).isFile)
        assertEquals(emptySet<String>(), AudioLrcLoader.forTrack(hymn).loadingIds)
    }
}
