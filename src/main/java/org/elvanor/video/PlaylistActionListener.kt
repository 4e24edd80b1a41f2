/*
 * Handles clicks on the playlist list screen by action code. 0 closes the screen, 1 leaves select
 * mode, and 2 enters it only when the list has items. 3 toggles select-all, and any other code
 * asks for confirmation before removing the selected entries.
 */
package org.elvanor.video

import android.view.View
import androidx.core.content.ContextCompat
import app.listeners.DialogActionListener
import org.elvanor.arch.R
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils

class PlaylistActionListener(val activity: CustomPlaylistListActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.finish()
            1 -> {
                activity.setSelectMode(false)
            }
            2 -> {
                if (activity.adapter?.items?.size ?: 0 > 0) activity.setSelectMode(true)
            }
            3 -> {
                // Selects all unless every item is already selected, in which case it passes
                // false; 5 of 5 selected gives selectAll(false).
                activity.adapter?.let { videos ->
                    videos.selectAll(
                        activity.selectedCount != videos.items.size
                    )
                }
            }
            else -> {
                val builder = AlertDialogBuilder(activity, 0)
                // Uses the singular prompt when exactly one item is selected and the plural one
                // otherwise.
                builder.title = AppUtils.formatText(activity.getString(if (activity.selectedCount == 1)  R.string.video_sure_remove_select_1 else R.string.video_sure_remove_select_x))
                builder.textColor = ContextCompat.getColor(activity, R.color.warning)
                // Confirming hands off to DialogActionListener with code 7; cancel has no
                // listener.
                builder.setPositiveButtonRes(R.string.audio_remove, DialogActionListener(activity, 7))
                builder.setNegativeButtonRes(R.string.app_cancel, null)
                builder.show()
            }
        }




    }
}
