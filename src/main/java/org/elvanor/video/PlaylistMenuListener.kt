/*
 * Handles the choice made in a playlist row's popup menu, using the activity, playlist and row
 * holder it was built with. Renaming reuses the activity's rename dialog, and deleting shows a
 * confirmation dialog whose delete button carries the playlist.
 */
package org.elvanor.video

import com.example.newbiechen.ireader.widget.page.PageActionListener
import androidx.core.content.ContextCompat
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R.color
import org.elvanor.arch.R.string
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import razerdp.basepopup.BasePopupWindow
import android.widget.TextView

/**
 * Playlist popup menu action: index 0 renames the playlist, any other index asks to delete it.
 */
internal class PlaylistMenuListener(
    private val activity: CustomPlaylistHomeActivity,
    private val playlist: CustomPlaylist,
    private val holder: ScreenViewHolder
) : (Int, String) -> Unit {
    override fun invoke(index: Int, text: String) {
        if (index == 0) {
            // On confirm the title view is updated directly, so the row shows the new name without
            // waiting for the list to rebind.
            activity.showRenameDialog(playlist) { newName ->
                holder.itemView.findViewById<TextView>(R.id.tv_playlist_title)
                    ?.text = newName
            }
        } else {
            AlertDialogBuilder(activity, 0).apply {
                title = AppUtils.formatTitle(activity.resources.getString(string.video_playlist_delete))
                // The warning colour flags the destructive action, and the cancel button is given
                // no listener.
                textColor = ContextCompat.getColor(activity, color.warning)
                setPositiveButtonText(
                    activity.resources.getString(string.app_delete),
                    PageActionListener(6, activity, playlist)
                )
                setNegativeButtonText(activity.resources.getString(string.app_cancel), null)
                show()
            }
        }
    }
}
