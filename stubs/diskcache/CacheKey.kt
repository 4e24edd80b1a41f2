package diskcache

/** Library internal: the disk cache's key, Glide's Key. */
typealias CacheKey = com.bumptech.glide.load.Key
