package org.elvanor.video

import android.view.View

class VideoPlaylistClickListener(val activity: VideoPlaylistActivity, val kind: Int) :
  View.OnClickListener {
  /**
   * Kind 0 acts as a back press. Every other kind (the error view's retry) loads the list again.
   */
  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val flag = VideoPlaylistActivity.defaultFlag
        activity.onBackPressed()
      }

      else -> {
        val flag = VideoPlaylistActivity.defaultFlag
        activity.initData()
      }
    }
  }
}
