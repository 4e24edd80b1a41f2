/*
 * A long press selects the pressed item and puts the list into edit mode. It toggles the item's
 * selection, tells the host activity, sets adapter.isEditMode even when there is no activity, and
 * redraws every row. Returning true consumes the press, so no ordinary click follows it.
 */
package org.elvanor.audio.Adapter

import android.view.View
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.AudioOfflineCategory

class OfflineLongClickListener(
    val holder: ScreenViewHolder,
    val category: AudioOfflineCategory,
    val adapter: AudioOfflineAdapter
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        val audioHolder = holder as AudioOfflineAdapter.OfflineAudioVH

        // Toggle current item selection
        audioHolder.toggleSelection(category)

        // Update edit mode in activity
        adapter.activity?.let { host ->
            audioHolder.layoutPosition
            host.setEditMode(true)
        }
        adapter.isEditMode = true

        // Refresh adapter
        adapter.notifyDataSetChanged()
        return true
    }
}
