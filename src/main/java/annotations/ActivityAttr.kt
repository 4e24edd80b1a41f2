package annotations

/** Marks a list or detail screen. */
@Target(AnnotationTarget.CLASS)
annotation class ActivityAttr
