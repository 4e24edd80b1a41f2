package org.elvanor.audio.fragment

import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.music.PlaybackController
import org.elvanor.AppTestRunner
import org.elvanor.audio.AudioMusicController
import org.elvanor.audio.AudioPlayerActivity
import org.elvanor.audio.R
import org.elvanor.audio.closeOpenedScreens
import org.elvanor.audio.lay
import org.elvanor.audio.openAlbum
import org.elvanor.audio.openAudioTab
import org.elvanor.audio.wholeSearch
import org.elvanor.audio.openedScreens
import org.elvanor.audio.rowAt
import org.elvanor.audio.stopPlayback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper

/** The whole search's sermons tab, from the start: a word of a transcript lists the stand-in's sermon that says it, its line shown; tapped, it plays and the player shows its transcript. */
@RunWith(AppTestRunner::class)
class TranscriptSearchTest {

    @After
    fun close() {
        stopPlayback()
        closeOpenedScreens()
    }

    /** Waits (up to 5 s, idling the main looper) until [done]. */
    private fun await(done: () -> Boolean) {
        var waits = 0
        while (!done() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
    }

    @Test
    fun aWordOfATranscriptListsItsSermonWhoseTranscriptOpens() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val home = openAudioTab()
        // The sermon album opened once from the sermons row: the tab lists the sermons the app holds.
        openAlbum(home, 5, 0, R.id.rv_newest_hymn)
        val search = wholeSearch(home, "stars") { it.sermonIndex }

        val page = search.sermonTranscriptFragment!!
        await { !page.tracks.isNullOrEmpty() }
        val row = rowAt(page.view!!.findViewById<RecyclerView>(R.id.rv_audio_search_list), 0)
        assertEquals("Hope at night", row.itemView.findViewById<TextView>(R.id.tv_song_title).text.toString())
        assertEquals("The stars still shine above the clouds.", row.itemView.findViewById<TextView>(R.id.tv_lrc).text.toString())

        // Tapped, it plays (paused once open: the tone would end as the player's start moves the clock on); the mini player opens the player.
        await { PlaybackController.service?.application === RuntimeEnvironment.getApplication() }
        row.itemView.performClick()
        await { PlaybackController.getCurrentTrack().id == "sm0102" }
        PlaybackController.service!!.player!!.pause()
        search.view!!.findViewById<AudioMusicController>(R.id.audio_music_controller).findViewById<View>(R.id.layout_song_info).performClick()
        val player = Robolectric.buildActivity(AudioPlayerActivity::class.java, shadowOf(home.requireActivity()).nextStartedActivity).setup().also { openedScreens += it }.get()
        lay(player.window.decorView)
        // Its sermon page shows the transcript the stand-in gives (getPreachTranscript).
        val text = { player.sermonPage?.findViewById<TextView>(R.id.tv_sermon_text)?.text?.toString() ?: "" }
        await { text().isNotEmpty() }
        assertTrue(text(), text().contains("The stars still shine above the clouds."))
    }
}
