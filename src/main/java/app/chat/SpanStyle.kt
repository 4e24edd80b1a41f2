package app.chat

import android.app.Activity
import android.graphics.Bitmap
import app.dispatch.TaskDispatcher
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.more.GalleryActivity
import org.elvanor.more.GalleryPermissionCallback

/**
 * Storage permission callback; [kind] selects what follows the grant: 3 downloads a track list,
 * 4 saves a gallery image. When access is refused for good, the app's permission settings open,
 * and the same work follows once access is given there.
 */
class SpanStyle(
    private val first: Any?,
    private val kind: Int,
    private val second: Any?,
    private val third: Any?,
) : OnPermissionCallback {
    @Suppress("UNCHECKED_CAST")
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        if (!allGranted) return
        when (kind) {
            3 -> (first as AudioMethodUtil).downloadList(second as ArrayList<Track>)
            4 -> (first as GalleryActivity).saveBitmap(second as Bitmap)
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        if (!doNotAskAgain) return
        val activity = third as Activity? ?: return
        when (kind) {
            3 -> XXPermissions.startPermissionActivity(activity, permissions.toTypedArray(), TaskDispatcher(17, first, second))
            4 -> XXPermissions.startPermissionActivity(
                activity, permissions.toTypedArray(), GalleryPermissionCallback(first as GalleryActivity, second as Bitmap)
            )
        }
    }
}
