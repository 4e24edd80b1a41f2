package attr

/** Marks an audio list screen. */
@Target(AnnotationTarget.CLASS)
annotation class Tracked
