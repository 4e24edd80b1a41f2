/*
 * Toggles an audio sheet adapter's edit mode from a click, and applies mirrored calls to the
 * holder's edit-sheet image, add image and completion text for the two states.
 */
package org.elvanor.audio.Adapter

import android.view.View
import app.db.DBUtil
import com.blankj.utilcode.util.d0_2

class EditModeClickListener(
    private val adapter: AudioSheetAdapter,
    private val holder: AudioSheetAdapter.SongSheetEditViewHolder,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any action other than 0 asks to enter edit mode; with fewer than two sheets such a click
        // does nothing.
        when (action) {
            // leave edit mode
            0 -> {
                adapter.setEditMode(false)
                d0_2.w0(DBUtil.findEditSheetImage(holder))
                d0_2.E(DBUtil.findEditCompleteText(holder), true)
                d0_2.w0(DBUtil.findAddImage(holder))
            }

            // enter edit mode when there is more than one sheet
            else -> if (adapter.sheets.size >= 2) {
                adapter.setEditMode(true)
                d0_2.E(DBUtil.findEditSheetImage(holder), true)
                d0_2.E(DBUtil.findAddImage(holder), false)
                d0_2.w0(DBUtil.findEditCompleteText(holder))
            }
        }
    }
}
