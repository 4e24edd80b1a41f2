package sheetpage

import org.elvanor.audio.AudioMusicController
import org.elvanor.audio.AudioSheetListActivity
import org.elvanor.audio.R

/** The music bar of a song sheet. */
object SheetPageViews {
    @JvmStatic fun findMusicController(activity: AudioSheetListActivity): AudioMusicController? =
        activity.findViewById(R.id.audio_music_controller)
}
