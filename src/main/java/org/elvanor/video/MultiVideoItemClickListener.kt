/*
 * Handles a click on a playlist row: it records the row position as expanded, fills the row's
 * nested list with at most spanCount videos, then posts a ShowAllVisibilityRunnable so the more
 * icon and show-all label update after the list change.
 */
package org.elvanor.video

import android.view.View
import views.ActivityViews
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.router.model.PlaylistData
import org.elvanor.router.model.Video

class MultiVideoItemClickListener(
  private val adapter: MultiVideoPagerFragment.MultiVideoListAdapter,
  private val position: Int,
  private val holder: ScreenViewHolder,
  private val playlist: PlaylistData,
  private val fragment: MultiVideoPagerFragment
) : View.OnClickListener {
  override fun onClick(view: View) {
    adapter.expandedFlags.put(position, true)
    // This local adapter shadows the constructor's one; below, adapter means the nested list's
    // adapter.
    val adapter = ActivityViews.recyclerView(holder).adapter as ScreenListAdapter<Video>
    adapter.submitList(playlist.videos.take(fragment.spanCount))
    ActivityViews.ivActionMore(holder).post(
      ShowAllVisibilityRunnable(
        holder,
        playlist,
        fragment
      )
    )
  }
}
