package annotations

/** An activity marked so is not recreated when night mode switches. */
@Target(AnnotationTarget.CLASS)
annotation class LayoutMeasurer
