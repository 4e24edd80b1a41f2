/*
 * Builds the share link: the news post's share value on a news screen, otherwise a video-host link
 * made from the adapter's video id.
 */
package org.elvanor.video.player

import com.blankj.utilcode.util.ActivityUtils
import java.util.regex.Pattern

class NextPlayShareUrl(private val adapter: NextPlayAdapter) : () -> String {
  override fun invoke(): String {
    val activity = ActivityUtils.getTopActivity()
    if (activity is NewsVideoActivity) {
      // A missing post or share value gives an empty string.
      return activity.newsReadData?.post?.share ?: ""
    }
    // Vimeo ids carry the "Vimeo_" prefix or are purely numeric
    return if (adapter.video!!.id.startsWith("Vimeo_", true) || Pattern.matches("^[0-9]+$", adapter.video!!.id)) {
      "https://vimeo.com/${adapter.video!!.id}"
    } else "https://youtu.be/${adapter.video!!.id}"
  }
}
