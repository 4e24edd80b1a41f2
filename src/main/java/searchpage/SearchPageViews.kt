package searchpage

import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.AudioSearchSermonActivity
import org.elvanor.audio.R

/** The result list of the sermon search screen. */
object SearchPageViews {
    @JvmStatic fun findListRecycler(activity: AudioSearchSermonActivity): RecyclerView = activity.findViewById(R.id.rv_audio_search_list)
}
