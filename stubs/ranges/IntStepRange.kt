// Replacement for the Kotlin library's integer progression under the name that decompiled
// range code uses: the numbers from first to last (inclusive) by step.
package ranges

class IntStepRange(val first: Int, val last: Int, val step: Int) : Iterable<Int> {
    override fun iterator(): Iterator<Int> = IntProgression.fromClosedRange(first, last, step).iterator()

    companion object {
        @JvmField
        val EMPTY = IntStepRange(1, 0, 1)
    }
}
