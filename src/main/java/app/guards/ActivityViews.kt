package app.guards

/** Argument checks of the bit-stream readers. */
object ActivityViews {
    /** Throws when [condition], the test that [methodName] of [a] and [b] did not overflow, fails. */
    @JvmStatic
    fun checkNoOverflow(a: Int, b: Int, methodName: String, condition: Boolean) {
        if (!condition) {
            throw ArithmeticException("overflow: $methodName($a, $b)")
        }
    }
}
