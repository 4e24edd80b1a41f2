package keyvalue

import org.elvanor.arch.api.util.SourceInfo

/** Library internal: a cache of source entries by key. */
interface KeyValueCache {
    fun load(key: String): SourceInfo?
    fun store(key: String, value: SourceInfo)
}
