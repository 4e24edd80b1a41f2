package tasks

import com.service.playback.ExoPlayer

/**
 * Sets the audio player's state (6: playback ended on an error) on the main thread and lets the
 * service show it.
 */
class PlayerStateRunnable(private val player: ExoPlayer, private val state: Int) : Runnable {
    override fun run() {
        player.playerState = state
        player.listener?.refreshNotification()
    }
}
