package org.elvanor.arch.util

import android.graphics.Bitmap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
                    // The recycled check is made only here, before the save block is launched
                    // on the IO dispatcher.
                    if (!bitmap.isRecycled) {
                        GlobalScope.launch(Dispatchers.IO) {
                            saveBitmapIfSparse(bitmap, cacheFile)
                        }
                    }
                }
            }
            else -> {
                (target as File).run {
                    if (!bitmap.isRecycled) {
                        GlobalScope.launch(Dispatchers.IO) {
                            saveBitmapAsJpeg(bitmap, this@run)
                        }
                    }
                }
            }
        }
    }
}

/** The image load listener whose bitmap is saved (kind 0): its cache file takes the copy. */
internal typealias CustomBitmapListener = BitmapLoadListener
