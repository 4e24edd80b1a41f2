// Replacement for the analytics transport library's upload scheduling config: per priority, the
// usual delay, the longest allowed delay and the conditions an upload waits for.
package scheduler

import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
import timing.WallClock

class PriorityConfig(val delta: Long, val maxAllowedDelay: Long, val flags: Set<SchedulerConfig.Flag>)

class SchedulingConfig(val clock: WallClock, val values: Map<Priority, PriorityConfig>)
