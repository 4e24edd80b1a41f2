/*
 * Saves the bitmap to the given file as JPEG through ImageUtils.
 */
package org.elvanor.arch.util

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import java.io.File

internal fun saveBitmapAsJpeg(resource: Bitmap, file: File) {
    ImageUtils.save(resource, file, Bitmap.CompressFormat.JPEG)
}
