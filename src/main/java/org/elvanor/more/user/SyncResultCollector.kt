package org.elvanor.more.user

import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.flow.FlowCollector
import org.elvanor.more.R

/**
 * @param silent Means this log out is triggered automatically, no error is shown then
 */
class SyncResultCollector(private val action: () -> Unit, private val silent: Boolean) :
    FlowCollector<Boolean> {
    /**
     * Every true value runs the action, so a repeated success emission runs it again. On false the
     * action never runs.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            action()
        } else if (!silent) {
            ToastUtils.showShort(R.string.app_error_occurred)
        }
    }
}
