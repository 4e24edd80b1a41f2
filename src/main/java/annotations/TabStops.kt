package annotations

/** An activity marked so takes a new theme at once when the theme changes. */
@Target(AnnotationTarget.CLASS)
annotation class TabStops
