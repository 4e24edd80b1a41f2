// Stand-in for the HTTP library's cache entry (decompiled name xc.a_2; the cache internals are
// not public in any served package): the bytes (a) and when they expire (e, ms).
package xc

class a_2 {
    @JvmField
    var a: ByteArray = ByteArray(0)

    @JvmField
    var e: Long = 0L
}
