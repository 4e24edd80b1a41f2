package musicbar

import org.elvanor.audio.AudioMusicController
import org.elvanor.audio.AudioSearchSermonActivity
import org.elvanor.audio.R

/** The music bar of the sermon search screen. */
object MusicBarViews {
    @JvmStatic fun getMusicController(activity: AudioSearchSermonActivity): AudioMusicController? =
        activity.findViewById(R.id.audio_music_controller)
}
