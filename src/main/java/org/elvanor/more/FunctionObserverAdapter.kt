/*
 * Wraps a function as a LiveData Observer that passes each value to it.
 */
package org.elvanor.more

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(val kind: Int, val function: (Any) -> Unit) : Observer<Any>,
    FunctionAdapter {
    override fun onChanged(param: Any) {
        function.invoke(param)
    }
    /**
     * Equality and hash go by the wrapped function, so two adapters around the same function count
     * as one observer. Kind is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function1<Any, Unit> = function
}
