package playerview

import android.widget.SeekBar
import android.widget.TextView
import org.elvanor.audio.AudioPlayerActivity

/** The progress bar and elapsed time of the audio player. */
object PlayerViews {
    @JvmStatic fun getProgressBar(activity: AudioPlayerActivity): SeekBar = views.PlayerViews.getSeekBar(activity)
    @JvmStatic fun getCurrentTimeView(activity: AudioPlayerActivity): TextView = views.PlayerViews.getCurrentTimeText(activity)
}
