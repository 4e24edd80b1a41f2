/*
 * Handles clicks on the user profile screen, and the integer action picks what a click does. Code
 * 4 opens a bottom popup and stores it in the activity's choosePictureWindow. Its camera and album
 * entries are new listeners with codes 0 and 1, which start the image capture or the photo picker
 * and then dismiss that same popup. Code 3 counts taps using the activity's shared counter and
 * handler. Code 2 goes back, and code 5 and all other codes hand off to the activity's userHelper.
 */
package org.elvanor.more.user

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ToastUtils
import org.elvanor.arch.R
import org.elvanor.arch.view.ExpandTextInputLayout
import org.elvanor.more.R.id
import org.elvanor.more.R.layout
import razerdp.basepopup.QuickPopupBuilder

/**
 * Click handler shared by the views of [UserProfileActivity]; [action] selects what a click does.
 */
class UserProfileClickListener(
        val activity: UserProfileActivity,
        val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(activity) {
            when (action) {
                0 -> {
                    val cropper = pictureCropper
                    val captureIntent = Intent("android.media.action.IMAGE_CAPTURE")
                    // The capture result is written to the cropper's output target, not returned
                    // as data in the result intent.
                    captureIntent.putExtra("output", cropper.c)
                    captureIntent.putExtra("return-data", false)
                    captureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                    captureIntent.putExtra("noFaceDetection", true)
                    // From API 24 on, the camera app needs an explicit write grant to fill the
                    // output URI.
                    if (Build.VERSION.SDK_INT >= 24) {
                        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                    // The capture starts only when some app can handle it, so nothing happens on
                    // devices without a camera app. The popup is dismissed either way.
                    if (captureIntent.resolveActivity(cropper.a.packageManager) != null) {
                        cropper.j().startActivityForResult(captureIntent, 11)
                    }
                    choosePictureWindow?.dismiss()
                }
                1 -> {
                    // Opens the system photo picker, limited to images.
                    pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    choosePictureWindow?.dismiss()
                }
                2 -> onBackPressed()
                3 -> with(this@with) {
                    // Each tap re-posts mCounterRunnable 500 ms later and cancels the earlier
                    // post. Only a run of taps spaced under 500 ms apart keeps the runnable from
                    // firing between them.
                    mClickCounts++
                    if (mClickCounts == 10) {
                        if (findViewById<ExpandTextInputLayout>(id.til_insider_code).visibility != View.VISIBLE) {
                            ToastUtils.showShort(R.string.user_inside_code_hint)
                        }
                        mClickCounts = 0
                        findViewById<ExpandTextInputLayout>(id.til_insider_code).apply {
                            d0_2.w0(this)
                        }
                    }
                    mHandler.apply {
                        removeCallbacks(mCounterRunnable)
                        postDelayed(mCounterRunnable, 500)
                    }
                }
                // The popup is kept in choosePictureWindow so that the code 0 and code 1 listeners
                // can dismiss it after they run.
                4 -> {
                    // Camera / album chooser shown at the bottom for the clicked view
                    choosePictureWindow = QuickPopupBuilder.with(this)
                            .contentView(layout.popup_take_photo)
                            .config(TakePhotoPopupConfig()
                                    .gravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                                    .background(ColorDrawable(0))
                                    .withClick(id.tv_camera, UserProfileClickListener(this, 0), false)
                                    .withClick(id.tv_photo, UserProfileClickListener(this, 1), false))
                            .build()
                            .apply { showPopupWindow(view) }
                }
                // Code 5 opens the logout prompt. Every other code, including negative ones, opens
                // the delete-user prompt.
                5 -> userHelper.showLogoutInputCode(d0_2.n())
                else -> userHelper.showDeleteUser(d0_2.n())
            }
        }
    }
}
