package annotations

/** Marks an audio search screen. */
@Target(AnnotationTarget.CLASS)
annotation class ActivityTag
