/*
 * When the dialog button is pressed, dismisses the dialog and runs one bulk action on tracks,
 * picked by type. Type 1 uncollects them, 2 removes them from sheet sheetId (skipped when sheetId
 * is empty), 3 deletes their recent-play records, and 4 deletes their local files through
 * DownloadManager, creating it first if needed. Any other type only dismisses. The top activity,
 * if any, is then finished. sheetId and tracks must be non-null for every type, even ones that
 * never use sheetId.
 */
package org.elvanor.audio.SongHelper

import android.app.Activity
import android.content.DialogInterface
import com.blankj.utilcode.util.ActivityUtils
import app.events.AudioRoomProvider
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.DownloadManager.DownloadManager

class SheetActionClickListener(
    val type: Int,
    val tracks: ArrayList<Track>?,
    val sheetId: String?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val playlistId = sheetId!!
        dialog.dismiss()
        val selectedTracks = tracks!!
        when (type) {
            1 -> AudioRoomProvider.getMineSource().uncollectTracks(selectedTracks)
            2 -> {
                if (playlistId.length > 0) {
                    AudioRoomProvider.getMineSource().removeTracksFromSheet(playlistId, selectedTracks)
                }
            }
            3 -> AudioRoomProvider.getMineSource().deleteRecentPlayTracks(selectedTracks)
            4 -> {
                if (DownloadManager.instance == null) {
                    DownloadManager.instance = DownloadManager()
                }
                DownloadManager.instance!!.deleteLocalFiles(selectedTracks)
            }
        }
        val activity: Activity? = ActivityUtils.getTopActivity()
        if (activity != null){
            activity.finish()
        }

    }
}
