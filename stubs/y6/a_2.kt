// Stand-in for the analytics SDK's crash shield (decompiled name y6.a_2): a class whose code
// threw once is marked, and its guarded blocks are skipped from then on.
package y6

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

object a_2 {
    private val crashing = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    /** Marks [o] as crashing and logs [t]. */
    @JvmStatic
    fun a(o: Any, t: Throwable) {
        crashing.add(o)
        Log.w("CrashShield", "disabled after an error", t)
    }

    /** True once [o] has thrown in a guarded block. */
    @JvmStatic
    fun b(o: Any): Boolean = crashing.contains(o)
}
