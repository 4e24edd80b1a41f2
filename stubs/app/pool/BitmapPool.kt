// Glide's bitmap pool under the name the app's merged encoder imports.
package app.pool

typealias BitmapPool = com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
