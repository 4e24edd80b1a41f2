package activityviews

import androidx.recyclerview.widget.RecyclerView
import org.elvanor.video.CustomPlaylistHomeActivity
import org.elvanor.video.R

// Views of the custom playlists screen.
fun CustomPlaylistHomeActivity.getCustomPlaylistRecyclerView(): RecyclerView = findViewById(R.id.rv_custom_playlist)
