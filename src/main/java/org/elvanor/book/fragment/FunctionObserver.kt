/*
 * Passes every observed value unchanged to the callback, and every kind branch makes the same
 * call.
 */
package org.elvanor.book.fragment

import androidx.lifecycle.Observer

class FunctionObserver(
    val kind: Int,
    val callback: (Any?) -> Unit,
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        return when (kind) {
            0 -> callback.invoke(t)
            1 -> callback.invoke(t)
            2 -> callback.invoke(t)
            else -> callback.invoke(t)
        }
    }
}
