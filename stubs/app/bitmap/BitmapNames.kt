// Glide's bitmap encoder and resource under the names the app's merged encoder (app.tasks.TaskHolder) imports.
package app.bitmap

typealias BitmapEncoder = com.bumptech.glide.load.resource.bitmap.BitmapEncoder
typealias BitmapResource = com.bumptech.glide.load.resource.bitmap.BitmapResource
