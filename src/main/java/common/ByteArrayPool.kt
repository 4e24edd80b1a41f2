package common

/** Glide's pool of byte buffers, which image header parsing reads through. */
typealias ByteArrayPool = com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
