package homeviews

import android.widget.TextView
import org.elvanor.arch.view.MyRecyclerView
import org.elvanor.home.R
import org.elvanor.home.viewholder.BookCaseVH

// Views of the bookcase block on the home page.
fun BookCaseVH.getModeTitleView(): TextView = itemView.findViewById(R.id.tv_mode_title)
val BookCaseVH.rv_list: MyRecyclerView get() = itemView.findViewById(R.id.rv_list)
val BookCaseVH.tv_read_more: TextView get() = itemView.findViewById(R.id.tv_read_more)
