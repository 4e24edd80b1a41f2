// Stand-in for a marker annotation of an outside library (decompiled name k4.b_2) that screens
// carry; it holds no values and nothing reads it here.
package k4

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class b_2
