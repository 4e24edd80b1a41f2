package services

/**
 * Marks the plan module as present; callers only test whether it is registered.
 */
interface PlanService
