// Stand-in for the HTTP library's cache file header (decompiled name xc.b_2): the key and the
// expiry time, written ahead of the entry's bytes.
package xc

import java.io.DataOutputStream
import java.io.IOException
import java.io.OutputStream

class b_2(@JvmField val key: String, entry: a_2) {
    @JvmField
    val ttl: Long = entry.e

    @JvmField
    val size: Long = entry.a.size.toLong()

    /** Writes the header to [stream]; false when it can't. */
    fun c(stream: OutputStream): Boolean = try {
        val out = DataOutputStream(stream)
        out.writeUTF(key)
        out.writeLong(ttl)
        out.flush()
        true
    } catch (e: IOException) {
        false
    }
}
