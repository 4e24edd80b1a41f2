/*
 * Dispatches clicks on the gallery screen's controls by kind: 0 saves the current bitmap in a
 * coroutine, 1 goes back, 2 saves it after a storage permission check, and any other kind opens
 * GalleryListActivity with the data list. Kinds 0 and 2 both need a current bitmap, but only kind
 * 2 shows a toast when it is missing.
 */
package org.elvanor.more

import android.os.Bundle
import android.view.View
import app.chat.SpanStyle
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ActivityUtils
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.launch
import org.elvanor.arch.R

class GalleryClickListener2(val activity: GalleryActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val activity = activity
        when (kind) {
            0 -> {
                // When no bitmap is loaded this does nothing; otherwise the suspend save runs
                // inside activity.launch.
                activity.currentBitmap?.let { bitmap ->
                    activity.launch { activity.saveBitmapAction(bitmap = bitmap) }
                }
            }
            1 -> activity.onBackPressed()
            2 -> {
                val bitmap = activity.currentBitmap
                if (bitmap == null) {
                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.app_save_image_failed)
                } else {
                    val currentActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                    // If d0_2.W() returns true the bitmap is saved directly; otherwise
                    // WRITE_EXTERNAL_STORAGE is requested, and SpanStyle with kind 4, the bitmap
                    // and the top activity handles the result.
                    if (d0_2.W()) {
                        activity.saveBitmap(bitmap = bitmap)
                    } else {
                        XXPermissions.with(currentActivity).permission("android.permission.WRITE_EXTERNAL_STORAGE")
                                .request(SpanStyle(activity, 4, bitmap, currentActivity))
                    }
                }
            }
            else -> {
                val bundle = Bundle()
                bundle.putParcelableArrayList("dataList", activity.dataList)
                // 990 is the request code that comes back with the result to this activity.
                ActivityUtils.startActivityForResult(bundle, activity, GalleryListActivity::class.java, 990)
            }
        }
    }
}
