package itemviews

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

// Views of a custom playlist row.
fun ScreenViewHolder.findVideoThumbnail(): CustomThumbnailView = itemView.findViewById(org.elvanor.video.R.id.iv_video_thumbnail)
fun ScreenViewHolder.findDefaultCoinImage(): ImageView = itemView.findViewById(org.elvanor.video.R.id.iv_default_video_coin)

// Views of a paged list item on the home page.
fun ScreenViewHolder.findItemLoadingLayout(): LoadingLayout = itemView.findViewById(org.elvanor.home.R.id.item_loading_layout)
fun ScreenViewHolder.findItemRecyclerView(): RecyclerView = itemView.findViewById(org.elvanor.home.R.id.rv_list)
fun ScreenViewHolder.findItemRefreshLayout(): SmartRefreshLayout = itemView.findViewById(org.elvanor.home.R.id.refresh_layout)
