package p

import android.util.SparseArray

/**
 * Listeners kept per screen (keyed by the activity's hash code), read by index: [h] is the
 * count, [f] the key and [i] the value at an index.
 */
class j_2<T> : SparseArray<T>() {
    fun h(): Int = size()

    fun f(index: Int): Int = keyAt(index)

    fun i(index: Int): T = valueAt(index)
}
