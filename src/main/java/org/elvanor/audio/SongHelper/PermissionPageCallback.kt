/*
 * Downloads track through parent once permission is granted on the settings page; both must be
 * non-null. A denial only runs the interface's default onDenied.
 */
package org.elvanor.audio.SongHelper

import com.hjq.permissions.OnPermissionPageCallback
import org.elvanor.arch.api.entity.Track

class PermissionPageCallback(
    val parent: AudioMethodUtil?,
    val track: Track?,
    val needPendingIntent: Boolean,
) : OnPermissionPageCallback {
    override fun onGranted(){
        parent!!.downloadTrack(track!!, needPendingIntent)
    }

    override fun onDenied(){
        super.onDenied()
    }
}
