/*
 * Passes every observed value to the listener unchanged; every mode branch makes the same call, so
 * mode never changes behaviour.
 */
package org.elvanor.plan

import androidx.lifecycle.Observer

class PlanObserver constructor(private val mode:Int, private val listener: (Any?) -> Unit): Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(mode){
            0 -> listener(t)
            1 -> listener(t)
            2 -> listener(t)
            3 -> listener(t)
            else -> listener(t)
        }
    }

}
