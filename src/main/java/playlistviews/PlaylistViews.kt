package playlistviews

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.video.R
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

// Views of a playlist row of the multi-video pager.
val ScreenViewHolder.recyclerView: RecyclerView get() = itemView.findViewById(R.id.rv_list)
val ScreenViewHolder.iv_action_more: ImageView get() = itemView.findViewById(R.id.iv_action_more)
val ScreenViewHolder.tv_video_showAll: TextView get() = itemView.findViewById(R.id.tv_video_showAll)
