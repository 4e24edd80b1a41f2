/*
 * Handles button presses on track "more" dialogs, and type decides both the action and how target
 * is cast. Types 0 and 1 expect an AudioDetailMoreDialog, and any other type expects an
 * AudioDetailMorePopup. Type 0 removes the track from whatever list the dialog was opened for,
 * chosen by its dialogType. Every other type deletes the track's local files through the
 * DownloadManager singleton and then dismisses its target.
 */
package org.elvanor.audio.popup

import android.content.DialogInterface
import app.events.AudioRoomProvider
import app.helper.AppViewUtils
import org.elvanor.audio.DownloadManager.DownloadManager
import org.elvanor.audio.SongHelper.AudioMethodUtil

class MoreDialogClickListener(val target: Any, val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                val moreDialog = this.target as AudioDetailMoreDialog
                // Any dialogType other than the three listed does nothing, and this branch never
                // dismisses the dialog.
                when (moreDialog.dialogType) {
                    "collect" -> {
                        // Makes sure the shared AudioMethodUtil instance exists before the static
                        // collectTrack call.
                        if (AudioMethodUtil.instance == null) {
                            AudioMethodUtil.instance = AudioMethodUtil()
                        }
                        // A false second argument clears the collected state, matching the toggle
                        // in MorePopupClickListener, which passes the desired new state.
                        AudioMethodUtil.collectTrack(moreDialog.track, false)
                    }
                    "sheet" -> {
                        val sheetId = moreDialog.sheetId
                        // An empty sheet id skips the database call entirely.
                        if (sheetId.length > 0) {
                            AudioRoomProvider.audioDao().removeTracksFromSheet(
                                sheetId,
                                AppViewUtils.singletonList2(moreDialog.track!!)
                            )
                        }
                    }
                    "recent" -> {
                        AudioRoomProvider.audioDao().deleteRecentPlayTracks(
                            AppViewUtils.singletonList2(moreDialog.track!!)
                        )
                    }
                }
            }
            1 -> {
                val moreDialog = this.target as AudioDetailMoreDialog
                // The download manager is created on first use so the call below always has an
                // instance.
                if (DownloadManager.instance == null) {
                    DownloadManager.instance = DownloadManager()
                }
                DownloadManager.instance!!.deleteLocalFiles(AppViewUtils.singletonList2(moreDialog.track!!))
                moreDialog.dismiss()
            }
            else -> {
                val morePopup = this.target as AudioDetailMorePopup
                if (DownloadManager.instance == null) {
                    DownloadManager.instance = DownloadManager()
                }
                DownloadManager.instance!!.deleteLocalFiles(AppViewUtils.singletonList2(morePopup.track!!))
                morePopup.dismiss()
            }
        }
    }
}
