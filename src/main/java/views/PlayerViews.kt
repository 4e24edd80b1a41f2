package views

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import org.elvanor.audio.AudioPlayerActivity
import org.elvanor.audio.R

/** Views of the audio player screen. */
object PlayerViews {
    @JvmStatic fun getSeekBar(activity: AudioPlayerActivity): SeekBar = activity.findViewById(R.id.bar_player_progress)
    @JvmStatic fun getCurrentTimeText(activity: AudioPlayerActivity): TextView = activity.findViewById(R.id.tv_player_time_now)
    @JvmStatic fun getRepeatButton(activity: AudioPlayerActivity): ImageView = activity.findViewById(R.id.iv_player_repeat)
    @JvmStatic fun getShuffleBackground(activity: AudioPlayerActivity): View = activity.findViewById(R.id.iv_player_shuffle_bg)
    @JvmStatic fun getBackgroundImage(activity: AudioPlayerActivity): ImageView = activity.findViewById(R.id.iv_bg_player)
}
