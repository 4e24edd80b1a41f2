/*
 * Cancels, with no cause, each job in its list that is still active when the observed lifecycle
 * sends ON_DESTROY; finished or cancelled jobs are skipped.
 */
package org.elvanor.arch.util

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.Job
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class LifecycleAware(val jobs: List<Job>) : LifecycleObserver {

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

/** Cancels the job with [cause]. */
private fun Job.a(cause: java.util.concurrent.CancellationException?) = cancel(cause)
