/*
 * Error callback: clears the loading state and shows a network-error toast, whatever the code and
 * message.
 */
package org.elvanor.more

import com.blankj.utilcode.util.ToastUtils
import org.elvanor.arch.R as ArchR

internal class SendDataErrorLambda(
    private val fragment: LeaveMessageFragment
) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        fragment.setLoading(false)
        ToastUtils.showShort(ArchR.string.app_wrong_internet)
    }
}
