package attr

/** An activity marked so takes its status bar colour from the theme's toolbar background, black with the status bar setting off. */
@Target(AnnotationTarget.CLASS)
annotation class ThemedStatusBar
