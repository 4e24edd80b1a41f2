package org.elvanor.arch.util

import kotlinx.coroutines.Job

/**
 * Keeps the app's long background jobs while they run.
 */
object JobManager {
    private val jobs = HashSet<Job>()

    fun add(job: Job) {
        synchronized(jobs) { jobs.add(job) }
        job.invokeOnCompletion { synchronized(jobs) { jobs.remove(job) } }
    }
}
