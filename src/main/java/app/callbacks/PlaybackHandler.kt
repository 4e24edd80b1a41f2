package app.callbacks

import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.ThreadUtils
import com.service.MusicService
import java.lang.ref.WeakReference

/**
 * The music service's playback queue: plays the next track when one ended (1), opens and plays the track at an index (3), checks that
 * the next track can follow (4), opens a track without starting it (5), answers audio focus
 * changes (6) and lowers (7) or restores (8) the volume while another app speaks.
 */
class PlaybackHandler(service: MusicService, looper: Looper) : Handler(looper) {
    private val serviceRef = WeakReference(service)
    private var volume = 1f

    override fun handleMessage(msg: Message) {
        val what = msg.what
        val arg1 = msg.arg1
        // The player takes calls on the main thread only (as pausePlayback knows), so the work of
        // each message, queued here in order, runs there.
        ThreadUtils.runOnUiThread { handle(what, arg1) }
    }

    private fun handle(what: Int, arg1: Int) {
        val service = serviceRef.get() ?: return
        when (what) {
            TRACK_ENDED -> if (service.openTrack(service.getNextIndex(false))) service.play()
            PLAY_TRACK -> if (service.openTrack(arg1)) {
                service.play()
            }
            PREPARE_NEXT -> service.isNextTrackValid()
            SET_POSITION -> {
                service.openTrack(arg1)
                service.notifyAction("org.ElvaNor.CAG.playstatechanged")
            }
            FOCUS_CHANGE -> when (arg1) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    // Playback that stopped for a short loss of focus goes on by itself.
                    if (!service.isPlaying && service.pausedByTransientLossOfFocus) {
                        service.play()
                        service.pausedByTransientLossOfFocus = false
                    }
                    removeMessages(DUCK)
                    sendEmptyMessage(UNDUCK)
                }
                AudioManager.AUDIOFOCUS_LOSS -> service.pausePlayback()
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    val wasPlaying = service.isPlaying
                    service.pausePlayback()
                    service.pausedByTransientLossOfFocus = wasPlaying
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    removeMessages(UNDUCK)
                    sendEmptyMessage(DUCK)
                }
            }
            DUCK -> {
                // Steps down to a fifth of full volume.
                volume -= 0.05f
                if (volume > 0.2f) sendEmptyMessageDelayed(DUCK, 10) else volume = 0.2f
                service.player?.exoPlayer?.volume = volume
            }
            UNDUCK -> {
                volume += 0.03f
                if (volume < 1f) sendEmptyMessageDelayed(UNDUCK, 10) else volume = 1f
                service.player?.exoPlayer?.volume = volume
            }
        }
    }

    companion object {
        const val TRACK_ENDED = 1
        const val PLAY_TRACK = 3
        const val PREPARE_NEXT = 4
        const val SET_POSITION = 5
        const val FOCUS_CHANGE = 6
        const val DUCK = 7
        const val UNDUCK = 8
    }
}
