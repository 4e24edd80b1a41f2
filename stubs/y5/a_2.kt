// The standard library's one-element list under its decompiled name (y5.a_2.K).
package y5

object a_2 {
    @JvmStatic
    fun <T> K(element: T): List<T> = listOf(element)
}
