// Glide's encoding options under the name the app's merged encoder imports.
package app.encode

typealias Options = com.bumptech.glide.load.Options
