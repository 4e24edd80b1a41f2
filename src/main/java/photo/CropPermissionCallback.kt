package photo

import android.content.Intent
import com.blankj.utilcode.picturecropper.PictureCropper
import com.blankj.utilcode.util.PermissionUtils

/**
 * Once the storage permission is granted, the picked picture in [intent] goes on to the
 * cropper; without it nothing happens.
 */
class CropPermissionCallback(private val cropper: PictureCropper, private val intent: Intent?) :
    PermissionUtils.SimpleCallback {
    override fun onGranted() {
        intent?.let { cropper.handleIntentData(it) }
    }

    override fun onDenied() {
    }
}
