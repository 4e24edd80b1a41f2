package org.elvanor.video

import com.blankj.utilcode.util.d0_2
import views.ActivityViews
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.router.model.PlaylistData

class ShowAllVisibilityRunnable(
  private val holder: ScreenViewHolder,
  private val playlist: PlaylistData,
  private val fragment: MultiVideoPagerFragment
) : Runnable {
  override fun run() {
    d0_2.E(ActivityViews.ivActionMore(holder), true)
    // "Show all" stays visible while there are more videos than shown or more can be loaded
    ActivityViews.tvVideoShowAll(holder).setVisibility(if (playlist.videos.size > fragment.spanCount || playlist.videos.size == fragment.spanCount && playlist.hasToken())
      0 else
      8)
  }
}
