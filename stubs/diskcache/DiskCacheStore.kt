package diskcache

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File

/** Library internal (Glide's disk cache under other names): files by key, written through a writer. */
interface DiskCacheStore {
    fun getFile(key: Key): File?
    fun put(key: Key, writer: DiskCache.Writer)
    fun clear()
}
