package views

import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.R
import org.elvanor.audio.fragment.AudioFragment

/** Views of the audio tab. */
object AudioViews {
    @JvmStatic fun findAudioList(fragment: AudioFragment): RecyclerView? = fragment.view?.findViewById(R.id.rv_audio)
}
