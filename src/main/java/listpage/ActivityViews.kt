package listpage

import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.AudioSheetListActivity
import org.elvanor.audio.R

/** The list of a song sheet. */
object ActivityViews {
    @JvmStatic fun findListView(activity: AudioSheetListActivity): RecyclerView = activity.findViewById(R.id.rv_audio_list)
}
