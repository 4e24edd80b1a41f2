package app.attr

/** An activity that follows a night mode change in place, without being recreated. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class NightModeEnabled

/** An activity that is not recreated when the night mode changes. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class NoRecreate

/** An activity that takes a new theme as soon as the theme changes. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ThemeEnabled
