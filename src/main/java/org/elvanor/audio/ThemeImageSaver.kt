package org.elvanor.audio

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import java.io.File

// Stores a downloaded theme image as JPEG.
internal fun saveThemeImage(resource: Bitmap, imageFile: File) {
    // The bitmap is compressed as JPEG into the given theme file.
    ImageUtils.save(resource, imageFile, Bitmap.CompressFormat.JPEG)
}
