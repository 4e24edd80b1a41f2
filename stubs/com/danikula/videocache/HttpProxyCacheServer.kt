// Stand-in for the video cache library's local caching proxy (the library is not served). No
// proxy server runs here: an address whose file is already in the cache folder plays from that
// file, any other plays straight from the network. Listeners are kept per address.
package com.danikula.videocache

import android.content.Context
import android.net.Uri
import android.util.Log
import cachefile.LruDiskUsage
import cachefile.Md5FileNameGenerator
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class HttpProxyCacheServer(context: Context) {

    /** Where cached files are kept, how they are named and how the folder's use is tracked. */
    class Config(val cacheRoot: File, val fileNameGenerator: Md5FileNameGenerator, val diskUsage: Any)

    /** The listeners of one address. */
    class Clients(val url: String) {
        val listeners = CopyOnWriteArrayList<CacheListener>()
    }

    val config = Config(File(context.cacheDir, "video-cache"), Md5FileNameGenerator(), LruDiskUsage())

    val clientsLock = Any()

    /** The local proxy's port; 0, since no proxy server runs. */
    val port = 0

    private val clients = HashMap<String, Clients>()

    /** The server itself, for callers that hold it lazily. */
    val value: HttpProxyCacheServer
        get() = this

    private fun cacheFile(url: String) = File(config.cacheRoot, config.fileNameGenerator.generate(url))

    /** The listeners of [url]. */
    fun a(url: String): Clients = synchronized(clientsLock) { clients.getOrPut(url) { Clients(url) } }

    fun registerCacheListener(listener: CacheListener, url: String) {
        synchronized(clientsLock) { a(url).listeners.add(listener) }
    }

    /** Takes [listener] off every address. */
    fun unregisterCacheListener(listener: CacheListener) {
        synchronized(clientsLock) { clients.values.forEach { it.listeners.remove(listener) } }
    }

    /** True when [url]'s file is fully in the cache folder. */
    fun isCached(url: String): Boolean = cacheFile(url).exists()

    fun d(url: String): Boolean = isCached(url)

    /** Whether the local proxy runs: never here. */
    fun c(): Boolean = false

    /** The cached file's address when there is one, else [url] itself. */
    fun getProxyUrl(url: String): String = if (isCached(url)) Uri.fromFile(cacheFile(url)).toString() else url

    /** The library's log. */
    object Logger {
        fun warn(message: String, e: Throwable?) = Log.w("ProxyCache", message, e)

        fun error(message: String, e: Throwable?) = Log.e("ProxyCache", message, e)
    }

    companion object {
        @JvmField
        val LOG = Logger
    }
}
