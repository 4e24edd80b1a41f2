package videoviews

import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.video.R
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

// The thumbnail of a video row.
val ScreenViewHolder.thumbnail_view: CustomThumbnailView? get() = itemView.findViewById(R.id.iv_thumbnail)
