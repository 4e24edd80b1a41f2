package app.events

import org.elvanor.audio.AudioMusicController
import org.elvanor.audio.AudioOfflineActivity

/** The music bar of the offline audio screen. */
object OfflineActivityViews {
    @JvmStatic fun getMusicController(activity: AudioOfflineActivity): AudioMusicController? =
        AppUtils.findMusicController(activity)
}
