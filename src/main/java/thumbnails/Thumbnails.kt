package thumbnails

import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.plan.R
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

// The thumbnail of a plan content row.
val ScreenViewHolder.iv_video_thumbnail: CustomThumbnailView get() = itemView.findViewById(R.id.iv_video_thumbnail)
