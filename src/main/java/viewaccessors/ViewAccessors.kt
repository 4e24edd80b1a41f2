package viewaccessors

import android.widget.TextView
import org.elvanor.arch.view.MyRecyclerView
import org.elvanor.home.R
import org.elvanor.home.viewholder.BaseHomeViewHolder

// Views of a home page block.
fun BaseHomeViewHolder.getModeTitleView(): TextView = itemView.findViewById(R.id.tv_mode_title)
val BaseHomeViewHolder.rv_list: MyRecyclerView get() = itemView.findViewById(R.id.rv_list)
val BaseHomeViewHolder.tv_read_more: TextView get() = itemView.findViewById(R.id.tv_read_more)
