package org.elvanor.video.player

import app.util.CommonUtils
import carbon.custom.LoadingLayout

// The loading layout of the video player screens.
fun RecommVideoPlayerActivity.findLoadingLayoutRoot(): LoadingLayout = CommonUtils.findLoadingLayoutRoot(this)
