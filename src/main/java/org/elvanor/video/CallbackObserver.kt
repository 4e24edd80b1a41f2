/*
 * Lifecycle Observer that passes each changed value straight to the callback.
 */
package org.elvanor.video

import androidx.lifecycle.Observer

class CallbackObserver(val kind: Int, val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        callback.invoke(t)
    }
}
