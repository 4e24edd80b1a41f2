/*
 * Routes clicks on the video home screen by kind: 0 clears lastFetchTime and calls lazyLoad, 1
 * opens VideoCategoryActivity with the home model's list, 2 opens VideoSearchActivity with its
 * channelId, and any other kind opens CustomPlaylistHomeActivity.
 */
package org.elvanor.video

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.arch.videoApi.VideoApi

class VideoFragmentClickListener(val fragment: VideoFragment, val kind: Int) :
  View.OnClickListener {
  override fun onClick(view: View?) {
    when (kind) {
      0 -> {
        fragment.lastFetchTime = 0
        fragment.lazyLoad()
      }

      1 -> {
        // With no home model or no list, the click does nothing.
        fragment.homeModel?.list?.let {
          val defaultIndex = VideoCategoryActivity.defaultIndex
          val bundle = Bundle()
          bundle.putParcelableArrayList("list", ArrayList<Parcelable>(it))
          ActivityUtils.startActivity(bundle, VideoCategoryActivity::class.java)
        }
      }

      2 -> {
        fragment.homeModel?.also {
          // VideoApi.enabled turns false only for a Vimeo platform, matched in any case; with a
          // null homeModel it keeps its old value.
          VideoApi.enabled = !it.platform.equals("Vimeo", true)
        }
        val bundle = Bundle()
        // A null homeModel puts a null channelId into the bundle.
        bundle.putString("channelId", fragment.homeModel?.channelId)
        ActivityUtils.startActivity(bundle, VideoSearchActivity::class.java)
      }

      else -> {
        fragment.homeModel?.also {
          VideoApi.enabled = !it.platform.equals("Vimeo", true)
        }
        ActivityUtils.startActivity(CustomPlaylistHomeActivity::class.java)
      }
    }
  }
}
