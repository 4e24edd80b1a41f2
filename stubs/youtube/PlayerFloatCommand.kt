// Replacement for the video player library's internal commands that take one number, run on the
// player's main-thread handler; kind 2 seeks to the given second.
package youtube

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class PlayerFloatCommand(
    private val player: YouTubePlayer,
    private val value: Float,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> player.seekTo(value)
        }
    }
}
