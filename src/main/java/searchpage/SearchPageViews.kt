package searchpage

import androidx.recyclerview.widget.RecyclerView
import com.lapism.searchview.SearchView
import org.elvanor.audio.AudioSearchSermonActivity
import org.elvanor.audio.R

/** The result list of the sermon search screen. */
object SearchPageViews {
    @JvmStatic fun findSearchView(activity: AudioSearchSermonActivity): SearchView = activity.findViewById(R.id.search_view)
    @JvmStatic fun findListRecycler(activity: AudioSearchSermonActivity): RecyclerView = activity.findViewById(R.id.rv_audio_search_list)
}
