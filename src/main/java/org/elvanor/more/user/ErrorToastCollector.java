/*
 * Flow collector for boolean results. Each emitted true runs the onTrue callback, and each false
 * shows a short error toast unless the collector was built with silent set.
 */
package org.elvanor.more.user;


import com.blankj.utilcode.util.ToastUtils;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import org.elvanor.arch.R;

public final class ErrorToastCollector implements FlowCollector {
    public final kotlin.jvm.functions.Function0 onTrue;
    public final boolean silent;

    public ErrorToastCollector(boolean z, kotlin.jvm.functions.Function0 function0) {
        this.onTrue = function0;
        this.silent = z;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // Values must be non-null Booleans, since anything else fails at this cast; emit returns
        // Unit without suspending.
        if (((Boolean) value).booleanValue()) {
            this.onTrue.invoke();
        } else if (!this.silent) {
            ToastUtils.showShort(R.string.app_error_occurred);
        }
        return kotlin.Unit.INSTANCE;
    }
}
