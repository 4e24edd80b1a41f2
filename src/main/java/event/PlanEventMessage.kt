package event

/**
 * Tells the plan screens about a change to plan [planId]: in the collection list [isDone] false
 * takes the plan out (uncollected), in the completed list true marks it finished.
 */
data class PlanEventMessage(val planId: String?, val isDone: Boolean)
