// The popup library's translation config under the obfuscated names the reading popups use (see
// b_2): l/m from/to x, n/o from/to y, p/q whether those x values are fractions, c duration,
// e(...) from and f(...) to a side.
package razerdp.util.animation

class g_2 : TranslationConfig(true, true) {
    var l: Float
        get() = fromX
        set(value) { fromX = value }
    var m: Float
        get() = toX
        set(value) { toX = value }
    var n: Float
        get() = fromY
        set(value) { fromY = value }
    var o: Float
        get() = toY
        set(value) { toY = value }
    var p: Boolean
        get() = isPercentageFromX
        set(value) { isPercentageFromX = value }
    var q: Boolean
        get() = isPercentageToX
        set(value) { isPercentageToX = value }
    var c: Long
        get() = duration
        set(value) { duration = value }

    fun e(vararg directions: Direction) = from(*directions)
    fun f(vararg directions: Direction) = to(*directions)
}
