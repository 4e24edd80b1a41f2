// Stand-in for the video cache library's cache listener (the library is not served): told how
// much of an address's file is cached. Implementers override one of the two names.
package com.danikula.videocache

import java.io.File

interface CacheListener {
    fun onCacheAvailable(cacheFile: File?, url: String?, percentsAvailable: Int): Unit = a(cacheFile, url, percentsAvailable)

    fun a(cacheFile: File?, url: String?, percentsAvailable: Int): Unit = onCacheAvailable(cacheFile, url, percentsAvailable)
}
