package attr

/** Marks the sermon search screen. */
@Target(AnnotationTarget.CLASS)
annotation class ScreenAttr
