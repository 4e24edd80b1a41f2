package common

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.plan.R

/** The in-progress mark of a started plan's content row. */
object CommonHelpers {
    @JvmStatic fun findOptionalView(holder: RecyclerView.ViewHolder): ImageView = holder.itemView.findViewById(R.id.iv_in_progress)
}
