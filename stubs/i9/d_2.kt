// Stand-in for the crash reporter's entry point (decompiled name i9.d_2): no crash service runs
// here. It keeps the data-collection switch that the main screen sets, in a preference file.
package i9

class d_2 private constructor() {

    /** The reporter's core; its c is the data-collection arbiter. */
    class Core {
        @JvmField
        val c: Any = m9.m_2()
    }

    @JvmField
    val a = Core()

    companion object {
        private val instance by lazy { d_2() }

        /** The shared reporter. */
        @JvmStatic
        fun a(): d_2 = instance
    }
}
