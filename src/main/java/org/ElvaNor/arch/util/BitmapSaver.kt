package org.elvanor.arch.util

import android.graphics.Bitmap
import kotlinx.coroutines.h0_2
import kotlinx.coroutines.r_2
import kotlinx.coroutines.z_2
import java.io.File

/**
 * The type of target depends on kind: 0 needs a CustomBitmapListener and anything else needs a
 * File. A mismatch throws ClassCastException in run().
 */
class BitmapSaver(
    private val bitmap: Bitmap,
    private val target: Any,
    private val kind: Int
) : Runnable {

    override fun run() {
        when(kind) {
            0 -> {
                (target as CustomBitmapListener).run {
                    // The recycled check is made only here, before the save block is handed to
                    // r_2.k.
                    if (!bitmap.isRecycled) {
                        r_2.k(h0_2.a, z_2.b, { _, _ ->
                            saveBitmapIfSparse(bitmap, cacheFile)
                        }, 2)
                    }
                }
            }
            else -> {
                (target as File).run {
                    if (!bitmap.isRecycled) {
                        r_2.k(h0_2.a, z_2.b, { _, _ ->
                            saveBitmapAsJpeg(bitmap, this@run)
                        }, 2)
                    }
                }
            }
        }
    }
}
