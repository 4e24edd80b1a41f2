package app.music

import app.callbacks.MusicBinder
import com.service.MusicService
import org.elvanor.arch.api.entity.Track
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The play queue of the bound music service: starting a queue, next/previous under the repeat modes, shuffle on and off, removing tracks. */
@RunWith(AppTestRunner::class)
class PlaybackControllerTest {

    private lateinit var service: MusicService
    private val tracks = (1..4).map { Track(rowId = "r$it", id = "t$it", title = "Song $it") }

    @Before
    fun bindService() {
        service = Robolectric.buildService(MusicService::class.java).create().get()
        // Hold the playback and queue-saving threads: the queue rules are tested, not the player.
        shadowOf(service.playbackThread!!.looper).pause()
        shadowOf(service.queueThread!!.looper).pause()
        // What MusicServiceConnection does once the binder arrives.
        PlaybackController.service = (service.onBind(null) as MusicBinder).service
    }

    @After
    fun unbind() {
        PlaybackController.service = null
    }

    @Test
    fun queueStartsAtChosenTrackAndMovesOn() {
        PlaybackController.playQueue(ArrayList(tracks), 2, false, "album-1", "Album")
        assertEquals(tracks.map { it.rowId }, PlaybackController.getQueue().map { it.rowId })
        assertEquals("album-1", PlaybackController.getPlaylistId())
        service.position = 2 // what the playback thread's open of index 2 sets
        assertEquals("r3", PlaybackController.getCurrentTrack().rowId)
        assertEquals(3, service.getNextIndex(true))
    }

    @Test
    fun repeatModesDecideNextAndPreviousIndex() {
        PlaybackController.playQueue(ArrayList(tracks), 0, false, "album-1", "Album")
        service.position = 3
        PlaybackController.setRepeatMode(1) // whole queue: wraps after the last track
        assertEquals(1, service.repeatMode)
        assertEquals(0, service.getNextIndex(false))
        PlaybackController.setRepeatMode(2) // one track: repeats it unless the user skips
        assertEquals(3, service.getNextIndex(false))
        assertEquals(0, service.getNextIndex(true))
        PlaybackController.setRepeatMode(7) // unknown modes are ignored
        assertEquals(2, service.repeatMode)
        service.position = 1
        assertEquals(1, service.getNextIndex(false))
        // With no track, getTrack gives an empty one rather than failing.
        assertTrue(service.getTrack(-1).rowId.isEmpty())
    }

    @Test
    fun previousOpensTheTrackBefore() {
        PlaybackController.playQueue(ArrayList(tracks), 2, false, "album-1", "Album")
        shadowOf(service.playbackThread!!.looper).idle()
        ShadowLooper.idleMainLooper()
        PlaybackController.playPrevious()
        shadowOf(service.playbackThread!!.looper).idle()
        ShadowLooper.idleMainLooper()
        assertEquals("r2", PlaybackController.getCurrentTrack().rowId)
    }

    @Test
    fun shuffleKeepsCurrentTrackAndUnshuffleRestoresOrder() {
        PlaybackController.playQueue(ArrayList(tracks), 0, false, "album-1", "Album")
        service.position = 2
        PlaybackController.setShuffleMode(1)
        assertEquals(0, service.position)
        assertEquals("r3", PlaybackController.getCurrentTrack().rowId)
        assertEquals(tracks.map { it.rowId }.toSet(), PlaybackController.getQueue().map { it.rowId }.toSet())
        // The original order is kept aside and comes back, still on the same track.
        assertEquals(2, PlaybackController.getIndexInOriginalQueue())
        PlaybackController.setShuffleMode(0)
        assertEquals(tracks.map { it.rowId }, PlaybackController.getQueue().map { it.rowId })
        assertEquals(2, service.position)

        // A queue started with shuffle on begins with the chosen track.
        PlaybackController.setShuffleMode(1)
        PlaybackController.playQueue(ArrayList(tracks), 3, false, "album-1", "Album")
        assertEquals("r4", PlaybackController.getQueue()[0].rowId)
    }

    @Test
    fun removingTracksKeepsThePositionOnTheCurrentOne() {
        PlaybackController.playQueue(ArrayList(tracks), 0, false, "album-1", "Album")
        service.position = 2
        assertTrue(PlaybackController.removeTrack(tracks[0], false))
        assertEquals(1, service.position)
        assertEquals("r3", PlaybackController.getCurrentTrack().rowId)
        assertEquals(listOf("r2", "r3", "r4"), service.history.map { it.rowId })
        // Removing the last track while it plays steps back onto the one before.
        service.position = 2
        PlaybackController.removeTrack(tracks[3], false)
        assertEquals(1, service.position)
        assertEquals(false, PlaybackController.removeTrack(null, false))
    }

    @Test
    fun removingATrackQueuedTwiceInARowRemovesBoth() {
        val queue = arrayListOf(tracks[0], tracks[1], tracks[1], tracks[2])
        PlaybackController.playQueue(queue, 0, false, "album-1", "Album")
        PlaybackController.removeTrack(tracks[1], false)
        assertEquals(listOf("r1", "r3"), PlaybackController.getQueue().map { it.rowId })
        assertEquals(listOf("r1", "r3"), service.history.map { it.rowId })
    }
}
