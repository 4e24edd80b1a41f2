package org.elvanor.arch.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.n0_2

/**
 * On ON_DESTROY, calls a(null) on every job that is still active. Inactive jobs are skipped.
 */
class LifecycleAware(val jobs: List<n0_2>) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Suppress("unused")
    fun onDestroy() {
        for (job in jobs) {
            if (job.isActive) {
                job.a(null)
            }
        }
    }
}
