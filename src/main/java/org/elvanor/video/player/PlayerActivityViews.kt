package org.elvanor.video.player

import carbon.custom.LoadingLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.elvanor.video.R

// The player and the loading layout of the video player screens.
fun BaseVideoPlayerActivity.getPlayerView(): YouTubePlayerView = playerView
fun RecommVideoPlayerActivity.findLoadingLayoutRoot(): LoadingLayout = findViewById(R.id.loading_layout_root)
