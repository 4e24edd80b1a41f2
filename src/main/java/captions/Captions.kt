package captions

import android.widget.TextView
import org.elvanor.plan.R
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

// The title of a plan row.
fun ScreenViewHolder.findTitleView(): TextView = itemView.findViewById(R.id.tv_title)
