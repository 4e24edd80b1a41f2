package helpers

import android.widget.ImageView
import org.elvanor.audio.AudioPlayerActivity

/** The background image of the audio player. */
object ActivityViews {
    @JvmStatic fun findBackgroundImage(activity: AudioPlayerActivity): ImageView = views.PlayerViews.getBackgroundImage(activity)
}
