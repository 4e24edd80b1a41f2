// Replacement for the analytics transport library's upload work scheduler and the initializer
// that, at start, reschedules the uploads still pending in its event store.
package scheduling

import java.util.concurrent.Executor

interface WorkPlanner

class WorkStarter(val executor: Executor, val store: Any?, val planner: WorkPlanner, val guard: Any?)
