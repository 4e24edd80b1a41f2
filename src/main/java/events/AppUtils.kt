package events

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.R

/** The info block of an offline audio row. */
object AppUtils {
    @JvmStatic fun findOfflineInfoLayout(holder: RecyclerView.ViewHolder): View = holder.itemView.findViewById(R.id.rl_audio_offline_info)
}
