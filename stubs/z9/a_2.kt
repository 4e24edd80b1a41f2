// Stand-in for the dynamic links service entry (decompiled name z9.a_2); the service itself is
// refused by the registry. Its instance answers every link look-up with "no pending link".
package z9

abstract class a_2 {
    companion object {
        private val instance by lazy { aa.g_2() }

        /** The links service of the default app. */
        @JvmStatic
        fun a(): a_2 = instance

        /** The links service of [app]. */
        @JvmStatic
        fun b(app: d9.f_2?): a_2 = instance
    }
}
