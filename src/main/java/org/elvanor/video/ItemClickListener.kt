/*
 * Handles clicks on list rows in one of two modes chosen by kind: 0 opens a three-dot options
 * popup for a custom playlist, and any other value either toggles selection or opens the video
 * player. The secondary constructors fix kind, so callers pass the target and item types that
 * onClick later casts; a kind that does not match its target would fail the cast. In the video
 * mode, multi-select keeps the adapter's selectedItems in step with the checkbox. Otherwise a
 * shared lastClickTime on ListVideoPlayerActivity stops repeated launches.
 */
package org.elvanor.video

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import com.facebook.appevents.cloudbridge.d_2
import kotlin.math.abs
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.base.BaseSelectAdapter
import org.elvanor.video.player.CustomListVideoPlayerActivity
import org.elvanor.video.player.ListVideoPlayerActivity
import razerdp.custom.ThreeDotListPopup

class ItemClickListener(val kind: Int, val target: Any,  val item: Any?, val holder: ScreenViewHolder) : View.OnClickListener {

    /**
     * Kind 0: target is the host activity and item is the playlist the popup acts on.
     */
    constructor(activity: CustomPlaylistHomeActivity, playlist: CustomPlaylist, holder: ScreenViewHolder) : this(0, activity, playlist, holder)
    /**
     * Kind 1: target is the selectable adapter and item is this row's video id.
     */
    constructor(adapter: BaseSelectAdapter<String>, holder: ScreenViewHolder, item: String): this(1, adapter, item, holder)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as CustomPlaylistHomeActivity
                val playlist = item as CustomPlaylist
                // The two entries, rename and then delete, go to PlaylistOptionListener with the
                // same playlist and holder.
                ThreeDotListPopup(
                    activity,
                    arrayOf(
                        activity.resources.getString(R.string.video_rename_playlist),
                        activity.resources.getString(R.string.app_delete)
                    ),
                    PlaylistOptionListener(activity, playlist, holder)
                ).w(view)
            }
            else -> {
                val adapter = target as BaseSelectAdapter<String>
                val id = item as String
                if (adapter.isMultiSelect) {
                    // Flips the checked state of what d_2.q(holder) returns, then mirrors the new
                    // state into selectedItems.
                    d_2.q(holder).isChecked = !d_2.q(holder).isChecked
                    if (d_2.q(holder).isChecked) {
                        adapter.selectedItems.add(id)
                    } else {
                        adapter.selectedItems.remove(id)
                    }
                    // Reports the count after the change, so adding a third id reports 3.
                    adapter.selectListener?.onSelectionCountChanged(adapter.selectedItems.size)
                } else if (abs(System.currentTimeMillis() - ListVideoPlayerActivity.lastClickTime) >= 750) {
                    // Ignore clicks that follow the previous one within 750 ms
                    ListVideoPlayerActivity.lastClickTime = System.currentTimeMillis()
                    // When offline, only a toast is shown, but the timestamp was already updated,
                    // so another tap within 750 ms is still ignored.
                    when {
                        !NetworkUtils.isConnected() -> ToastUtils.showShort(R.string.app_no_internet)
                        else -> {
                            // The whole id list goes in as videoIds next to the tapped videoId, so
                            // the player gets the full list.
                            val id2 = adapter.items
                            val bundle = Bundle().apply {
                                putString("videoId", id)
                                putStringArrayList("videoIds", id2)
                            }
                            ActivityUtils.startActivity(bundle, CustomListVideoPlayerActivity::class.java)
                            // Applies the slide-in-down enter animation to the activity on top
                            // after the start call, with no exit animation.
                            ActivityUtils.getTopActivity().overridePendingTransition(R.anim.anim_slide_in_down, 0)
                        }
                    }
                }
            }
        }


    }


}
