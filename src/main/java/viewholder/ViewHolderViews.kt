package viewholder

import android.widget.ImageView
import android.widget.TextView
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

// Views of list rows.
fun ScreenViewHolder.findAppNameText(): TextView = itemView.findViewById(org.elvanor.more.R.id.tv_app_name)
fun ScreenViewHolder.findAppInfoText(): TextView = itemView.findViewById(org.elvanor.more.R.id.tv_app_info)
val ScreenViewHolder.itemTitleView: TextView get() = itemView.findViewById(org.elvanor.home.R.id.tv_title)
val ScreenViewHolder.iv_thumbnail: CustomThumbnailView get() = itemView.findViewById(org.elvanor.home.R.id.iv_thumbnail)
val ScreenViewHolder.tv_title: TextView get() = itemView.findViewById(org.elvanor.book.R.id.tv_title)

/** Views of a plan content row. */
object HolderViews {
    @JvmStatic fun findInProgressImage(holder: ScreenViewHolder): ImageView = holder.itemView.findViewById(org.elvanor.plan.R.id.iv_in_progress)
}
