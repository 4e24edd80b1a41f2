package viewlookup

import android.widget.TextView
import org.elvanor.arch.view.MyRecyclerView
import org.elvanor.home.R
import org.elvanor.home.viewholder.VideoCategoryVH

// Views of the video category block on the home page.
val VideoCategoryVH.mainListView: MyRecyclerView get() = itemView.findViewById(R.id.rv_list)
val VideoCategoryVH.modeTitleView: TextView get() = itemView.findViewById(R.id.tv_mode_title)
val VideoCategoryVH.readMoreView: TextView get() = itemView.findViewById(R.id.tv_read_more)
