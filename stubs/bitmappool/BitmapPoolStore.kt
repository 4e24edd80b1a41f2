package bitmappool

import android.graphics.Bitmap

/** Library internal (Glide's bitmap pool under other names): where decoded bitmaps are taken from and given back. */
interface BitmapPoolStore {
    fun getBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun getDirtyBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun putBitmap(bitmap: Bitmap)
    fun clearMemory()
    fun trimMemory(level: Int)
}
