package app.events

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/** The single thread on which logged app events are queued and flushed, in order. */
object EventQueue {
    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
}
