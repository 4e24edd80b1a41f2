package annotations

/** Marks the book reader screen. */
@Target(AnnotationTarget.CLASS)
annotation class ActivityFlag
