// Glide's resource under the name the app's merged encoder imports.
package app.resource

typealias Resource<T> = com.bumptech.glide.load.engine.Resource<T>
