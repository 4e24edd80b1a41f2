package helper

import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.fragment.AudioFragment

/** The list of the audio tab. */
object AudioViews {
    @JvmStatic fun findAudioList(fragment: AudioFragment): RecyclerView? = views.AudioViews.findAudioList(fragment)
}
