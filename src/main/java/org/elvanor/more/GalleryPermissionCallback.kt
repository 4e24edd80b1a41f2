/*
 * Saves the held bitmap through GalleryActivity.saveBitmap once permission is granted; denial runs
 * only the interface's default onDenied.
 */
package org.elvanor.more

import android.graphics.Bitmap
import com.hjq.permissions.OnPermissionPageCallback

class GalleryPermissionCallback(
    val activity: GalleryActivity,
    val bitmap: Bitmap
) : OnPermissionPageCallback {
    override fun onGranted() = activity.saveBitmap(bitmap)

    /**
     * 授权失败
     */
    override fun onDenied() {
        super.onDenied()
    }
}
