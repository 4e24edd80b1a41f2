package adapt

/** Marks a screen whose views are adapted to the screen size. */
@Target(AnnotationTarget.CLASS)
annotation class ScreenAdapt
