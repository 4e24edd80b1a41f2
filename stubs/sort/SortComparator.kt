// Replacement for the analytics SDK's report ordering: kind 23 puts error reports newest first,
// reports without a time last.
package sort

import errors.ErrorReport

class SortComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val first = (a as ErrorReport).timestamp ?: return 1
        val second = (b as ErrorReport).timestamp ?: return -1
        return second.compareTo(first)
    }
}
