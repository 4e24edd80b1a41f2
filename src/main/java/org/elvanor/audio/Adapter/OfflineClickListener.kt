/*
 * Handles taps on an offline category row. In edit mode the tap toggles the row's selection. It
 * then asks the host activity either to show the delete dialog for the row or, once no items
 * remain selected, to leave edit mode. Outside edit mode it opens AudioOfflineListActivity with
 * the category taken from adapter.items at the position given at construction.
 */
package org.elvanor.audio.Adapter

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import events.AppUtils
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.AudioOfflineCategory
import org.elvanor.audio.AudioOfflineListActivity
import org.elvanor.audio.R

class OfflineClickListener(
    val adapter: AudioOfflineAdapter,
    val holder: ScreenViewHolder,
    val category: AudioOfflineCategory,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (adapter.isEditMode) {
            val audioHolder = holder as AudioOfflineAdapter.OfflineAudioVH

            // Toggle selection
            audioHolder.toggleSelection(category)

            // Handle action in activity
            adapter.activity?.let { host ->
                val itemPosition = audioHolder.layoutPosition
                // Read after the toggle, so deselecting the last selected item gives 0.
                val selectedCount = adapter.selectedItems.size

                val offlineLayout = AppUtils.findOfflineInfoLayout(holder)
                if (offlineLayout.id == R.id.tv_delete) {
                    host.showDeleteAlbumDialog(itemPosition)
                } else if (selectedCount == 0) {
                    host.setEditMode(false)
                }
            }
        } else {
            // Open detail page for category
            if (adapter.items[position] is AudioOfflineCategory) {
                val anotherDefault = AudioOfflineListActivity.DEFAULT_INDEX
                val audioCategory = adapter.items[position] as AudioOfflineCategory

                val bundle = Bundle()
                bundle.putParcelable("audioOfflineCategory", audioCategory)
                ActivityUtils.startActivity(bundle, AudioOfflineListActivity::class.java)
            }
        }
    }
}
