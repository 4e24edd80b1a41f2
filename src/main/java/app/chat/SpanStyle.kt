package app.chat

import android.app.Activity
import android.graphics.Bitmap
import android.widget.ImageView
import app.dispatch.TaskDispatcher
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.more.GalleryActivity
import org.elvanor.more.GalleryPermissionCallback
import org.lorsavan.livechat.ChatBean
import org.lorsavan.livechat.ChatModel

/**
 * Shared holder and permission callback; [kind] selects what it is:
 * 2 holds the chat platforms a platform row shows ([model]), how to load a platform icon
 * ([callback]) and what choosing one does ([onItemClick]);
 * 3 downloads a track list once storage access is granted;
 * 4 saves a gallery image once storage access is granted.
 * When access is refused for good, 3 and 4 open the app's permission settings, then go on.
 */
class SpanStyle(
    private val first: Any?,
    private val kind: Int,
    private val second: Any?,
    private val third: Any?,
) : OnPermissionCallback {
    val model: ChatModel
        get() = first as ChatModel

    @Suppress("UNCHECKED_CAST")
    val callback: ((ImageView, String?) -> Unit)?
        get() = second as ((ImageView, String?) -> Unit)?

    @Suppress("UNCHECKED_CAST")
    val onItemClick: ((ChatBean) -> Unit)?
        get() = third as ((ChatBean) -> Unit)?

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
