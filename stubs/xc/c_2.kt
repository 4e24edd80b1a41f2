// Stand-in for the HTTP library's disk cache (decompiled name xc.c_2; its internals are not
// public in any served package): one file per key in the folder c, each a header (key, expiry)
// and the bytes. Before a write the oldest files go while the folder would pass its size limit.
package xc

import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class c_2(@JvmField val c: File, private val maxBytes: Long = 5L * 1024 * 1024) {

    private val headers = HashMap<String, b_2>()

    /** Makes the folder. */
    fun c() {
        if (!c.exists()) c.mkdirs()
    }

    /** Drops the oldest files while [needed] more bytes would pass the limit. */
    fun d(needed: Int) {
        val files = c.listFiles()?.sortedBy { it.lastModified() } ?: return
        var total = files.sumOf { it.length() }
        for (file in files) {
            if (total + needed <= maxBytes) break
            total -= file.length()
            file.delete()
        }
    }

    /** Notes that [key] was written with [header]. */
    fun e(key: String, header: b_2) {
        headers[key] = header
    }

    /** The entry stored under [key], or null. */
    fun a(key: String): a_2? {
        val file = File(c, b(key))
        if (!file.exists()) return null
        return try {
            DataInputStream(BufferedInputStream(FileInputStream(file))).use { input ->
                if (input.readUTF() != key) return null
                val entry = a_2()
                entry.e = input.readLong()
                entry.a = input.readBytes()
                entry
            }
        } catch (e: IOException) {
            null
        }
    }

    companion object {
        /** The file name of [key]: two hashes of its halves, so names stay short and distinct. */
        @JvmStatic
        fun b(key: String): String {
            val half = key.length / 2
            return key.substring(0, half).hashCode().toString() + key.substring(half).hashCode().toString()
        }
    }
}
