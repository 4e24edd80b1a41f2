/*
 * Runs the completion step of a send after a delay. Kind 0 treats the target as a FeedbackActivity
 * and any other kind as a LeaveMessageFragment.
 */
package org.elvanor.more

class DelayedActionRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        val c = target
        when (kind) {
            0 -> {
                val ac = c as FeedbackActivity
                ac.showLoading(true)
                ac.onSendSuccess()
            }
            else -> {
                val ct = c as LeaveMessageFragment
                ct.setLoading(false)
                ct.onSendSuccess()
            }
        }
    }
}
