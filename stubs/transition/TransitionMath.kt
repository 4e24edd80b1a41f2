// Replacement for the interpolation helpers of the UI library's container transform (its own are
// not public): a value moves from start to end while the progress runs through a window.
package transition

object TransitionMath {
    private fun lerp(start: Float, end: Float, fraction: Float): Float = start + fraction * (end - start)

    /**
     * [start] before [startFraction], [end] after [endFraction], linear in between; with
     * [allowOvershoot], a progress outside 0..1 extrapolates over the whole range.
     */
    @JvmStatic
    fun interpolate(
        start: Float, end: Float, startFraction: Float, endFraction: Float,
        fraction: Float, allowOvershoot: Boolean
    ): Float {
        if (allowOvershoot && (fraction < 0f || fraction > 1f)) return lerp(start, end, fraction)
        if (fraction < startFraction) return start
        if (fraction > endFraction) return end
        return lerp(start, end, (fraction - startFraction) / (endFraction - startFraction))
    }

    @JvmStatic
    fun lerp(
        start: Float, end: Float, startFraction: Float, endFraction: Float,
        fraction: Float, allowOvershoot: Boolean
    ): Float = interpolate(start, end, startFraction, endFraction, fraction, allowOvershoot)

    /**
     * The integer form, used for alpha values.
     */
    @JvmStatic
    fun interpolateInt(startFraction: Float, endFraction: Float, fraction: Float, start: Int, end: Int): Int {
        if (fraction < startFraction) return start
        if (fraction > endFraction) return end
        return lerp(start.toFloat(), end.toFloat(), (fraction - startFraction) / (endFraction - startFraction)).toInt()
    }

    @JvmStatic
    fun lerpAlpha(startFraction: Float, endFraction: Float, fraction: Float, start: Int, end: Int): Int =
        interpolateInt(startFraction, endFraction, fraction, start, end)
}
