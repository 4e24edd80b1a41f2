package activityviews

import androidx.recyclerview.widget.RecyclerView
import app.billing.AppUtils
import org.elvanor.video.CustomPlaylistHomeActivity

// The list of the custom playlists screen.
fun CustomPlaylistHomeActivity.getCustomPlaylistRecyclerView(): RecyclerView = AppUtils.getCustomPlaylistView(this)!!
