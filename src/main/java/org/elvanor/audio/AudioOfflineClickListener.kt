/*
 * Handles clicks on the offline audio screen by type: BACK finishes the activity, CANCEL leaves
 * edit mode, and any other value asks the activity for its delete dialog with -1.
 */
package org.elvanor.audio

import org.elvanor.audio.Adapter.isEditMode
import android.view.View

class AudioOfflineClickListener(
        val type: Int, val activity: AudioOfflineActivity) : View.OnClickListener {

    companion object {
        const val BACK = 0
        const val CANCEL = 1
    }

    /** 点击事件，可根据不同type进行处理 */
    override fun onClick(v: View?) {
        when (type) {
            BACK -> {
                activity.finish()
            }
            CANCEL -> {
                // The adapter is nullable; when it is null, these safe calls are skipped, but
                // setEditMode(false) below still runs.
                activity.adapter?.isEditMode = false
                activity.adapter?.selectedItems?.clear()
                activity.adapter?.notifyDataSetChanged()
                activity.setEditMode(false)
            }
            else -> {
                activity.showDeleteAlbumDialog(-1)
            }
        }
    }

}
