package dispatch

import android.app.Activity
import com.hjq.permissions.OnPermissionCallback
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.R
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.SongHelper.PermissionRequestClickListener

/**
 * Storage permission answer for one track's download: granted, the track downloads; refused for
 * good, a dialog offers the permission page (PermissionRequestClickListener), which downloads on a
 * grant there.
 */
class PermissionCallback(
    val kind: Int,
    val util: AudioMethodUtil,
    val track: Track,
    val activity: Activity?,
    val highQuality: Boolean
) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        if (allGranted) util.downloadTrack(track, highQuality)
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        if (!doNotAskAgain || activity == null) return
        val builder = AlertDialogBuilder(activity, 0)
        builder.setMessageRes(R.string.app_storage_permission_denied)
        builder.setPositiveButtonRes(R.string.app_ensure, PermissionRequestClickListener(activity, util, track, highQuality))
        builder.setNegativeButtonRes(R.string.app_cancel, null)
        builder.show()
    }
}
