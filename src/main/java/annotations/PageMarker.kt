package annotations

/** Marks the plan detail screen. */
@Target(AnnotationTarget.CLASS)
annotation class PageMarker
