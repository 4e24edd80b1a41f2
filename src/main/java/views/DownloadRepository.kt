package views

import android.widget.TextView
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.home.R
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

/** Views of a news list row. */
object DownloadRepository {
    @JvmStatic fun titleView(holder: ScreenViewHolder): TextView = holder.itemView.findViewById(R.id.tv_title)
    @JvmStatic fun thumbnailView(holder: ScreenViewHolder): CustomThumbnailView = holder.itemView.findViewById(R.id.iv_thumbnail)
}
