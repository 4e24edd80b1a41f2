package diskcache

import java.io.File
import style.SpanStyle

/** Library internal (Glide's disk cache under other names): files by key, written through a writer. */
interface DiskCacheStore {
    fun getFile(key: CacheKey): File?
    fun put(key: CacheKey, writer: SpanStyle)
    fun clear()
}
