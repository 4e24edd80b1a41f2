// The image library's disk-cache writer under the name that the cache code uses.
package style

typealias SpanStyle = com.bumptech.glide.load.engine.cache.DiskCache.Writer
