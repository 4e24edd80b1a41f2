package titles

import android.widget.TextView
import org.elvanor.plan.R
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

// The title of a plan content row.
fun findTitleText(holder: ScreenViewHolder): TextView = holder.itemView.findViewById(R.id.tv_title)
