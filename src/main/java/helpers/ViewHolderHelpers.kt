package helpers

import androidx.recyclerview.widget.RecyclerView
import org.elvanor.plan.R
import org.elvanor.plan.view.NumberView

/** The day number of a plan's day filter row. */
object ViewHolderHelpers {
    @JvmStatic fun getDayView(holder: RecyclerView.ViewHolder): NumberView = holder.itemView.findViewById(R.id.tv_number)
}
