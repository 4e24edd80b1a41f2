/*
 * Gives the whole process one access point to the bound MusicService, which MusicServiceConnection
 * stores in the service field on binding and clears on disconnect. Every call reads that field
 * and, while it is null, does nothing or returns a neutral value such as an empty Track, an empty
 * list, an empty string, -1, 0 or false. The service keeps two track lists: history holds the
 * queue in the order it was given, and playlist holds the order actually played, which is
 * reshuffled while lastState is 1. Calls that rebuild, shrink or reorder the queue, or change the
 * repeat or shuffle mode, end by passing the matching action string to both updateForAction and
 * sendBroadcastAction.
 */
package app.music

import api.ApiClient
import com.blankj.utilcode.util.SPUtils
import com.service.MusicService
import app.config.AppPrefs
import java.util.Random
import java.util.WeakHashMap
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import prefs.PrefsSetup
import util.DBUtil

object PlaybackController {

    /**
     * Keys are held weakly, so an entry disappears once nothing else references its key.
     */
    val weakRefs = WeakHashMap<Any, Any>()

    /**
     * Empties both queue lists and stops the player. It then writes cleared values for the
     * local-mode flag, the queue id, the queue title, the saved position and the track index
     * (false, empty, empty, -1, -1) and announces the queue change. PrefsSetup.prepare() runs
     * before every one of these preference writes.
     */
    fun reset() {
        val musicService = service ?: return
        musicService.playlist.clear()
        musicService.history.clear()
        musicService.scheduleAction(-1)
        musicService.savePosition()
        musicService.player!!.stop()
        ApiClient.getInstance().clear()
        PrefsSetup.prepare()
        SPUtils.getInstance("").put(
            "isMediaControlLocal" + AppUtils.keySuffix(), false
        )
        PrefsSetup.prepare()
        SPUtils.getInstance("").put(
            "MediaControlPlaylistId" + AppUtils.keySuffix(),
            ""
        )
        PrefsSetup.prepare()
        SPUtils.getInstance("").put(
            "MediaControlPlaylistTitle" + AppUtils.keySuffix(),
            ""
        )
        PrefsSetup.prepare()
        SPUtils.getInstance("").put(
            "SAVED_POSITION_IN_TRACK" + AppUtils.keySuffix()
        ,
            -1)
        PrefsSetup.prepare()
        SPUtils.getInstance("").put(
            "track_index" + AppUtils.keySuffix()
        ,
            -1)
        musicService.updateForAction("org.ElvaNor.CAG.queuechanged")
        musicService.sendBroadcastAction("org.ElvaNor.CAG.queuechanged")
    }

    /**
     * Falls back to a freshly built Track while unbound, so callers never receive null.
     */
    fun getCurrentTrack(): Track {
        val musicService = service
        return if (musicService != null) musicService.getTrack(musicService.position) else Track()
    }

    fun getQueue(): MutableList<Track> {
        // Returns the service's own playlist, not a copy, so the identity checks in playQueue and
        // playQueueShuffled can recognise it. While unbound, a new empty list is returned on each
        // call.
        return service?.playlist ?: ArrayList()
    }

    fun getPlaylistId(): String {
        return service?.lastAction ?: ""
    }

    /**
     * Finds where the current playing entry sits in history, the unshuffled order. indexOf
     * compares with equals and gives -1 when no entry matches.
     */
    fun getIndexInOriginalQueue(): Int {
        val musicService = service ?: return -1
        val track = musicService.getTrack(musicService.position)
        return musicService.history.indexOf(track)
    }

    /**
     * Scans the playing order and returns the first entry whose rowId matches, or null.
     */
    fun findTrackByRowId(rowId: String): Track? {
        val musicService = service ?: return null
        for (track in musicService.playlist) {
            if (track.rowId == rowId) return track
        }
        return null
    }

    fun getBufferedPercent(): Int {
        val musicService = service ?: return 0
        val playerUtils = musicService.player!!
        // Reports full buffering when the queue is in local mode or the current track's downloaded
        // value equals 2. Otherwise the player's cacheProgress is passed through.
        return if (isMediaControlLocal() || playerUtils.currentTrack?.downloaded?.equals(2) == true) {
            100
        } else {
            playerUtils.cacheProgress
        }
    }

    fun getDuration(): Int {
        val service = service ?: return 0
        val playerUtils = service.player!!
        var duration = playerUtils.player?.duration?.toInt() ?: 0
        // Fall back to the track's own duration while the player reports none
        if (duration < 1000) {
            duration = playerUtils.currentTrack?.duration?.toInt() ?: 0
        }
        // Anything under 10000 counts as unknown. A player value of 500 falls back to a track
        // duration of 240000, which is returned, while a track duration of 8000 gives 0.
        if (duration < 10000) return 0
        return duration
    }

    fun getCurrentIndex(): Int {
        return service?.currentPosition ?: -1
    }

    fun getPlayerState(): Int {
        return service?.player?.playState ?: 0
    }

    fun isMediaControlLocal(): Boolean {
        return service?.isMediaControlLocal ?: false
    }

    fun isPlaying(): Boolean {
        val musicService = service ?: return false
        return musicService.isPlaying
    }

    /**
     * Picks a random start in 0 until queue.size (0 for an empty list) and clears the service's
     * error counter and error flag. If queue is the very list the service is playing, compared by
     * identity, it only jumps to that index without reshuffling. Otherwise it first turns shuffle
     * mode on, so playQueue sees lastState 1 and shuffles the new copy.
     */
    fun playQueueShuffled(
        queue: MutableList<Track>,
        playAutomatically: Boolean,
        playlistId: String?,
        playlistTitle: String
    ) {
        val randomIndex = if (queue.isNotEmpty()) Random().nextInt(queue.size) else 0
        val service = service
        if (service != null) {
            service.errorCount = 0
            service.player!!.errorReported = false
        }
        if (getQueue() === queue) {
            service?.openIndex(randomIndex, false)
        } else if (service != null) {
            setShuffleMode(1)
            playQueue(queue, randomIndex, playAutomatically, playlistId, playlistTitle)
        }
    }

    /**
     * A jump within the current list is detected by identity, so an equal but separate list is
     * always loaded afresh. A new list is loaded only when it is non-empty and index lies in 0
     * until queue.size. Otherwise nothing changes apart from the cleared error state.
     */
    fun playQueue(
        queue: MutableList<Track>,
        index: Int,
        playAutomatically: Boolean,
        playlistId: String?,
        playlistTitle: String
    ) {
        val service = service
        if (service != null) {
            service.errorCount = 0
            service.player!!.errorReported = false
        }
        if (getQueue() === queue) {
            service?.openIndex(index, false)
            return
        }
        val musicService = service ?: return
        if (queue.isNotEmpty() && index >= 0 && index < queue.size) {
            // history and playlist become two separate copies, so later shuffling of playlist
            // leaves both history and the caller's list in their given order.
            musicService.history = ArrayList(queue)
            musicService.playlist = ArrayList(musicService.history)
            var startPosition = index
            // playAutomatically is stored as the local-mode flag, and playlistId and playlistTitle
            // become lastAction and lastKey; getPlaylistId returns lastAction.
            musicService.isMediaControlLocal = playAutomatically
            musicService.lastAction = playlistId
            musicService.lastKey = playlistTitle
            // With shuffle on, playlist is shuffled by DBUtil.shuffleFrom from the chosen index,
            // and playback opens position 0 instead of index.
            if (musicService.lastState == 1) {
                val playlist = musicService.playlist
                DBUtil.shuffleFrom(startPosition, playlist)
                startPosition = 0
            }
            musicService.openIndex(startPosition, false)
            musicService.updateForAction("org.ElvaNor.CAG.queuechanged")
            musicService.sendBroadcastAction("org.ElvaNor.CAG.queuechanged")
        }
    }

    fun playPrevious() {
        service?.previous()
    }

    /**
     * Asks the service for its next index with getNextIndex(true) and opens it, passing forcePlay
     * through.
     */
    fun playNext(forcePlay: Boolean = false) {
        val musicService = service ?: return
        musicService.openIndex(musicService.getNextIndex(true), forcePlay)
    }

    /**
     * Removes every entry with the track's rowId from both lists and announces the change. It
     * returns true for any non-null track, even when nothing matched.
     */
    fun removeTrack(track: Track?, autoPlay: Boolean): Boolean {
        val musicService = service ?: return false
        if (track != null) {
            var index = 0
            // The index advances only when nothing was removed, so the entry that slides into a
            // removed slot is checked too. Example with five entries and position 2: removing
            // index 0 moves position to 1, and removing index 2 with autoPlay schedules 2 again,
            // since a track now sits there.
            while (index < musicService.playlist.size) {
                if (musicService.playlist[index].rowId == track.rowId) {
                    musicService.playlist.removeAt(index)
                    if (autoPlay) {
                        if (index < musicService.position) {
                            musicService.position = musicService.position - 1
                        } else if (index == musicService.position) {
                            // When the removed current entry was the last one, the previous index
                            // is scheduled instead; for example, position 4 in a list now of size
                            // 4 schedules 3.
                            if (musicService.playlist.size > index) {
                                musicService.scheduleAction(musicService.position)
                            } else {
                                musicService.scheduleAction(musicService.position - 1)
                            }
                        }
                    } else if (index < musicService.position) {
                        musicService.position = musicService.position - 1
                    } else if (index == musicService.position && musicService.playlist.size <= index) {
                        musicService.position = musicService.position - 1
                    }
                    continue
                }
                index++
            }
            // history is purged the same way, so restoring the unshuffled order later cannot bring
            // the track back.
            var historyIndex = 0
            while (historyIndex < musicService.history.size) {
                if (musicService.history[historyIndex].rowId == track.rowId) {
                    musicService.history.removeAt(historyIndex)
                    continue
                }
                historyIndex++
            }
            musicService.updateForAction("org.ElvaNor.CAG.queuechanged")
            musicService.sendBroadcastAction("org.ElvaNor.CAG.queuechanged")
            return true
        }
        return false
    }

    fun resumePlayback() {
        service?.play()
    }

    /**
     * Only modes 0, 1 and 2 are accepted; any other value returns without persisting or notifying.
     */
    fun setRepeatMode(mode: Int) {
        val service = service
        if (service == null) return
        if (mode != 0 && mode != 1 && mode != 2) return
        service.repeatMode = mode
        if (null == AppPrefs.instance) {
            AppPrefs.instance = AppPrefs()
        }
        SPUtils.getInstance("").put("REPEAT_MODE", mode)
        // Dropping any pending message 4 before sending a new one keeps an earlier unhandled
        // request from running after the latest.
        service.playbackHandler!!.removeMessages(4)
        service.playbackHandler!!.obtainMessage(4).sendToTarget()
        service.updateForAction("org.ElvaNor.CAG.repeatmodechanged")
        service.sendBroadcastAction("org.ElvaNor.CAG.repeatmodechanged")
    }

    /**
     * SHUFFLE_MODE is written for any value, but the queue is only touched for 0 and 1. Both
     * change notifications are sent in every case once a service is bound.
     */
    fun setShuffleMode(mode: Int) {
        val service = service ?: return
        if (null == AppPrefs.instance) {
            AppPrefs.instance = AppPrefs()
        }
        SPUtils.getInstance("").put("SHUFFLE_MODE", mode)
        if (mode == 0) {
            service.lastState = mode
            // The current rowId is read before playlist is replaced, because position still points
            // into the shuffled order here.
            val currentTrack = service.getTrack(service.position).rowId
            val playlist = ArrayList(service.history)
            service.playlist = playlist
            // findLast picks the last entry with that rowId, and indexOf then returns the first
            // index equal to it. If no entry matches, position falls back to 0.
            val number = playlist.findLast { it.rowId == currentTrack }?.let {
                service.playlist.indexOf(it)
            } ?: 0
            service.position = number
        } else if (mode == 1) {
            service.lastState = mode
            val playlist = service.playlist
            // Shuffles the playing list in place from the current position and restarts at 0,
            // while history keeps the original order for mode 0.
            DBUtil.shuffleFrom(service.position, playlist)
            service.position = 0
        }
        service.updateForAction("org.ElvaNor.CAG.shufflemodechanged")
        service.sendBroadcastAction("org.ElvaNor.CAG.shufflemodechanged")
        service.updateForAction("org.ElvaNor.CAG.queuechanged")
        service.sendBroadcastAction("org.ElvaNor.CAG.queuechanged")
    }

    /**
     * Set by MusicServiceConnection when the service binds and cleared on disconnect.
     */
    var service: com.service.MusicService? = null

    // The same values in the forms the player screens read them.
    @get:JvmName("playlistIdValue")
    val playlistId: String
        get() = getPlaylistId()

    /**
     * Each JvmName gives the getter its own JVM name, because the default getter name would clash
     * with the function of the same name declared above.
     */
    @get:JvmName("currentTrackValue")
    val currentTrack: Track
        get() = getCurrentTrack()

    @get:JvmName("playerStateValue")
    val playerState: Int
        get() = getPlayerState()

    /**
     * No rename is needed here because this object declares no getState function.
     */
    val state: Int
        get() = getPlayerState()

    /** The playback position in the current track, in milliseconds. */
    @get:JvmName("currentIndexValue")
    val currentIndex: Long
        get() = getCurrentIndex().toLong()

    /**
     * Widens getCurrentIndex to Long, so the unbound value -1 stays -1.
     */
    fun currentIndex(): Long = getCurrentIndex().toLong()

    fun getCurrentPosition(): Int = getCurrentIndex()

    fun getBufferPercent(): Int = getBufferedPercent()

    fun getPlayState(): Int = getPlayerState()

    fun getPlaylist(): MutableList<Track> = getQueue()

    fun playQueue(): MutableList<Track> = getQueue()

    val musicService: com.service.MusicService?
        get() = service

    /** Whether the queue plays the tracks stored on this device. */
    fun isOfflineMode(): Boolean = isMediaControlLocal()

    /**
     * Renamed because the default getter isMediaControlLocal() would clash with the function
     * above.
     */
    @get:JvmName("mediaControlLocalValue")
    val isMediaControlLocal: Boolean
        get() = isMediaControlLocal()

    fun pause() {
        service?.pausePlayback()
    }

    fun pausePlayback() = pause()

    /** Whether a queue is loaded in the bound service. */
    fun isQueueActive(): Boolean = getQueue().isNotEmpty()

    fun isPlaylistMode(): Boolean = isQueueActive()

    fun removeFromQueue(track: Track?, autoPlay: Boolean): Boolean = removeTrack(track, autoPlay)

    /**
     * resetPlayer, clear and stopPlay all run the full reset, so each also wipes the stored queue
     * id, title and positions.
     */
    fun resetPlayer() = reset()

    fun clear() = reset()

    fun stopPlay() = reset()

    /** The id of the album or playlist the queue was started from. */
    fun getPlayingAlbumRowId(): String = getPlaylistId()

    /**
     * setRepeatMode stores only 0, 1 or 2 here, and 0 is also returned while unbound.
     */
    fun getPlayMode(): Int = service?.repeatMode ?: 0

    /**
     * lastState is 1 after setShuffleMode turns shuffle on and 0 after it turns shuffle off.
     */
    fun getQueueState(): Int = service?.lastState ?: 0

    /** Puts the given copy of a track in place of the queue entries with its rowId. */
    fun updateTrack(track: Track?, notify: Boolean) {
        val musicService = service ?: return
        if (track == null) return
        // Entries are replaced by index rather than removed and re-added, so positions in both
        // lists stay the same. Notification is left to the caller through notify.
        for (list in listOf(musicService.playlist, musicService.history)) {
            for (i in list.indices) {
                if (list[i].rowId == track.rowId) list[i] = track
            }
        }
        if (notify) {
            musicService.updateForAction("org.ElvaNor.CAG.queuechanged")
            musicService.sendBroadcastAction("org.ElvaNor.CAG.queuechanged")
        }
    }

    /**
     * Reopens the entry at the current position, passing isManual as the second openIndex
     * argument.
     */
    fun replayCurrent(isManual: Boolean) {
        val musicService = service ?: return
        musicService.openIndex(musicService.position, isManual)
    }

    /**
     * Same as moveToIndex with isManual false.
     */
    fun playIndex(index: Int) {
        service?.openIndex(index, false)
    }

    fun moveToIndex(index: Int, isManual: Boolean) {
        service?.openIndex(index, isManual)
    }
}
