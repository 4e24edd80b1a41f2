/*
 * Handles taps on the entries of an AudioDetailMoreDialog, and the action number given to the
 * constructor picks the branch. Actions 0 to 4 act at once on the dialog's track through the
 * shared AudioMethodUtil instance. Every other number opens a confirmation prompt, and that
 * prompt's positive button hands off to MoreDialogClickListener. Each branch dismisses the dialog
 * and logs a menu click with its own code. Branches 1 to 4 read the track with !!, so the dialog's
 * track must be set by the time of the click.
 */
package org.elvanor.audio.popup

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import app.events.AudioRoomProvider
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioMethodUtil

internal class ActionClickListener(
    private val dialog: AudioDetailMoreDialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The action value is fixed when the listener is created. Any value outside 0 to 4,
        // including a negative one, falls through to the delete/remove confirmation branch.
        when (action) {
            0 -> {
                AppUtils.runAction(InitViewAction(dialog))
                dialog.dismiss()
                AppUtils.logMenuItemClick(4)
            }
            1 -> {
                dialog.dismiss()
                // AudioMethodUtil.instance is created lazily here and in each later branch, so
                // whichever branch runs first builds the shared instance.
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                AudioMethodUtil.instance!!.showAddToPlaylistForTrack(
                    dialog.activity!!,
                    dialog.track!!
                )
                AppUtils.logMenuItemClick(0)
            }
            2 -> {
                // The collected flag is read from the Room DAO by rowId before toggling, and
                // collectTrack gets its opposite. For example, a read of false makes collectTrack
                // collect the track and shows the filled favorite icon.
                val collected = AudioRoomProvider.getDao().isCollected(dialog.track!!.rowId)
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                AudioMethodUtil.instance!!.collectTrack(dialog.track, !collected)
                if (!collected) {
                    dialog.findViewById<ImageView>(R.id.iv_audio_detail_collect)
                        .setImageResource(R.drawable.ic_favorite)
                } else {
                    dialog.findViewById<ImageView>(R.id.iv_audio_detail_collect)
                        .setImageResource(R.drawable.ic_favorite_border)
                }
                dialog.dismiss()
                AppUtils.logMenuItemClick(1)
            }
            3 -> {
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                AudioMethodUtil.instance!!.playVideo(dialog.track!!)
                dialog.dismiss()
                AppUtils.logMenuItemClick(5)
            }
            4 -> {
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                // Only a dialogType of exactly "local" counts as local. That flag decides the
                // download call's argument and the logged code, 3 for local and 2 otherwise.
                val isLocal = dialog.dialogType == "local"
                AudioMethodUtil.instance!!.requestDownloadPermission(
                    dialog.track!!,
                    isLocal
                )
                dialog.dismiss()
                AppUtils.logMenuItemClick(if (isLocal) 3 else 2)
            }
            else -> {
                // Local tracks get a delete prompt built on the top activity and answered by
                // MoreDialogClickListener with action 1. Other tracks get a remove prompt built on
                // the dialog's own context and answered with action 0.
                if (dialog.dialogType == "local") {
                    val dialogBuilder =
                        AlertDialogBuilder(ActivityUtils.getTopActivity(), 0)
                    dialogBuilder.setMessage(Utils.getApp().getString(ArchR.string.audio_offline_delete))
                    dialogBuilder.setPositiveButtonRes(
                        ArchR.string.app_delete,
                        MoreDialogClickListener(dialog, 1)
                    )
                    dialogBuilder.textColor = ContextCompat.getColor(Utils.getApp(), ArchR.color.warning)
                    dialogBuilder.setNegativeButtonRes(ArchR.string.app_cancel, null)
                    dialogBuilder.create().show()
                } else {
                    val dialogBuilder =
                        AlertDialogBuilder(dialog.context, 0)
                    dialogBuilder.title = AppUtils.getString(ArchR.string.audio_sure_remove_this)
                    dialogBuilder.textColor = ContextCompat.getColor(Utils.getApp(), ArchR.color.warning)
                    dialogBuilder.setPositiveButtonRes(
                        ArchR.string.audio_remove,
                        MoreDialogClickListener(dialog, 0)
                    )
                    dialogBuilder.setNegativeButtonRes(ArchR.string.app_cancel, null)
                    dialogBuilder.create().show()
                }
                // The dialog is dismissed right after the prompt is shown, and the prompt's
                // listener still holds the dialog to act on.
                dialog.dismiss()
                AppUtils.logMenuItemClick(6)
            }
        }
    }

}
