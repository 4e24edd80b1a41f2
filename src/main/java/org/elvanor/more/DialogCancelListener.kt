/*
 * Handles cancellation of a send dialog by passing the send button to d0_2.i0 with true and 0.4F.
 * Kind 0 casts the target to FeedbackActivity and any other kind to LeaveMessageFragment.
 */
package org.elvanor.more

import android.content.DialogInterface
import com.blankj.utilcode.util.d0_2
import kotlinx.android.synthetic.main.activity_feedback.btn_send

class DialogCancelListener(
    val target: Any,
    val kind: Int,
) : DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface) {
        val c = target
        when (kind) {
            0 -> {
                val ac = c as FeedbackActivity
                d0_2.i0(ac.btn_send, true, 0.4F)
            }
            else -> {
                val ct = c as LeaveMessageFragment
                ct.sendButton?.let { d0_2.i0(it, true, 0.4F) }
                // The fragment's job, if there is one, is cancelled as well; the activity branch
                // has no such step.
                ct.job?.cancel(null)
            }
        }
    }
}
