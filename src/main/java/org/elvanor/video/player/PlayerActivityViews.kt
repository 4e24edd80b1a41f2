package org.elvanor.video.player

import carbon.custom.LoadingLayout
import org.elvanor.video.R

// The loading layout of the video player screens.
fun RecommVideoPlayerActivity.findLoadingLayoutRoot(): LoadingLayout = findViewById(R.id.loading_layout_root)
