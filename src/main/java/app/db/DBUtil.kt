package app.db

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.R

/** The edit controls in the header row of the song sheet list. */
object DBUtil {
    @JvmStatic
    fun findEditSheetImage(holder: RecyclerView.ViewHolder): ImageView =
        holder.itemView.findViewById(R.id.iv_edit_sheet)

    @JvmStatic
    fun findEditCompleteText(holder: RecyclerView.ViewHolder): TextView =
        holder.itemView.findViewById(R.id.tv_edit_complete)

    @JvmStatic
    fun findAddImage(holder: RecyclerView.ViewHolder): View = holder.itemView.findViewById(R.id.iv_add)
}
