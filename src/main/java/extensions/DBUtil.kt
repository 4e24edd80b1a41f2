package extensions

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.R

/** Views of an album row. */
object DBUtil {
    @JvmStatic fun getTvSubTitle(holder: RecyclerView.ViewHolder): TextView = holder.itemView.findViewById(R.id.tv_sub_title)
}
