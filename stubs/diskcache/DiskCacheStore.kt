package diskcache

import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File

/** Library internal (Glide's disk cache under other names): files by key, written through a writer. */
interface DiskCacheStore {
    fun getFile(key: CacheKey): File?
    fun put(key: CacheKey, writer: DiskCache.Writer)
    fun clear()
}
