// Stand-in for the Firebase app instance (decompiled name d9.f_2), which no served package on
// the class path holds: one default app, made on first use, tied to the application context.
package d9

import android.content.Context
import com.blankj.utilcode.util.Utils

class f_2 private constructor(val context: Context) {
    companion object {
        private var default: f_2? = null

        /** The default app, made from the application context on first use. */
        @JvmStatic
        fun c(): f_2 = default ?: f(Utils.getApp())

        /** Sets up the default app for [context]. */
        @JvmStatic
        @Synchronized
        fun f(context: Context): f_2 = default ?: f_2(context.applicationContext).also { default = it }
    }
}
