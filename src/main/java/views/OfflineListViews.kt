package views

import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.AudioMusicController
import org.elvanor.audio.AudioOfflineListActivity
import org.elvanor.audio.R

/** Views of the offline audio list. */
object OfflineListViews {
    @JvmStatic fun getRecyclerView(activity: AudioOfflineListActivity): RecyclerView = activity.findViewById(R.id.rv_audio_offline)
    @JvmStatic fun getMusicController(activity: AudioOfflineListActivity): AudioMusicController =
        activity.findViewById(R.id.audio_music_controller)
}
