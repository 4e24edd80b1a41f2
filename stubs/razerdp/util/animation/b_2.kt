// The popup library's animation configs under the obfuscated names (and field names) of the
// library version the reading popups were written for; they set the served 3.1.8 configs' own
// package-private fields. b_2: alpha (l from, m to, c duration; o fades in, p fades out).
package razerdp.util.animation

class b_2(resetParent: Boolean, resetInternal: Boolean) : AlphaConfig(resetParent, resetInternal) {
    var l: Float
        get() = alphaFrom
        set(value) { alphaFrom = value; changed = true }
    var m: Float
        get() = alphaTo
        set(value) { alphaTo = value; changed = true }
    var n: Boolean
        get() = changed
        set(value) { changed = value }
    var c: Long
        get() = duration
        set(value) { duration = value }

    /** Back to the defaults. */
    fun d() = reset()

    companion object {
        /** A new fade-in config. */
        @JvmStatic
        val o: b_2 get() = b_2(true, true).also { it.l = 0f; it.m = 1f }

        /** A new fade-out config. */
        @JvmStatic
        val p: b_2 get() = b_2(true, true).also { it.l = 1f; it.m = 0f }
    }
}
