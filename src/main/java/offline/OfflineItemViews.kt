package offline

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.R

/** Views of an offline audio row. */
object OfflineItemViews {
    @JvmStatic fun getCbChooseOffline(holder: RecyclerView.ViewHolder): CheckBox = holder.itemView.findViewById(R.id.cb_choose_offline)
    @JvmStatic fun getContentView(holder: RecyclerView.ViewHolder): View = holder.itemView.findViewById(R.id.rl_audio_offline)
}
