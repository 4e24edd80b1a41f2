package views

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.R

/** Views of a download task row. */
object AppUtils {
    @JvmStatic fun getStartButton(holder: RecyclerView.ViewHolder): ImageView = holder.itemView.findViewById(R.id.start_btn)
}
