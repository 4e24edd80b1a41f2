/*
 * A click on any dialog button opens the XXPermissions settings page for the value of d0_2.r(). On
 * return, a PermissionPageCallback downloads track through parent with needPendingIntent.
 */
package org.elvanor.audio.SongHelper

import android.app.Activity
import android.content.DialogInterface
import com.blankj.utilcode.util.d0_2
import com.hjq.permissions.XXPermissions
import org.elvanor.arch.api.entity.Track

class PermissionRequestClickListener(
    val activity: Activity?,
    val parent: AudioMethodUtil?,
    val track: Track?,
    val needPendingIntent: Boolean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int){
        val permission: String = d0_2.r()
        val callback = PermissionPageCallback(parent,track,needPendingIntent)
        XXPermissions.startPermissionActivity(activity, permission, callback)
    }
}
