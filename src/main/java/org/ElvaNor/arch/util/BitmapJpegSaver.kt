package org.elvanor.arch.util

import android.graphics.Bitmap
import com.blankj.utilcode.util.d0_2
import java.io.File

/**
 * JPEG has no alpha channel, so transparency is not kept in the file.
 */
internal fun saveBitmapAsJpeg(resource: Bitmap, file: File) {
    d0_2.g0(resource, file, Bitmap.CompressFormat.JPEG)
}
