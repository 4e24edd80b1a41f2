/*
 * Saves a bitmap as PNG only when at most a tenth of its pixels equal Color.TRANSPARENT, checking
 * every pixel.
 */
package org.elvanor.arch.util

import android.graphics.Bitmap
import android.graphics.Color
import com.blankj.utilcode.util.ImageUtils
import java.io.File

internal fun saveBitmapIfSparse(resource: Bitmap, file: File) {
    var transparent = 0
    var total = 0
    for (x in (0 until resource.width)) {
        for (y in (0 until resource.height)) {
            total++
            if (resource.getPixel(x, y) == Color.TRANSPARENT) {
                transparent++
            }
        }
    }
    val transparentRatio = if (total == 0) 0f else transparent.toFloat() / total

    // Example: 15 of 100 pixels gives 0.15, so nothing is saved; an empty bitmap gives 0 and is
    // saved.
    if (transparentRatio > 0.1)
        return

    ImageUtils.save(resource, file, Bitmap.CompressFormat.PNG)
}
