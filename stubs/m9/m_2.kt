// Stand-in for the crash reporter's data-collection arbiter (decompiled name m9.m_2): the
// switch lives in its own preference file, and f is completed once collection is on.
package m9

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.google.android.gms.tasks.TaskCompletionSource

class m_2 {
    /** True once f has been completed for the current "on" state. */
    @JvmField
    var a = false

    /** True while the switch still follows the app's default (nothing set yet). */
    @JvmField
    var b = true

    /** The preference file that keeps the switch. */
    @JvmField
    val c: Any = Utils.getApp().getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)

    /** The lock for a and f. */
    @JvmField
    val e = Any()

    /** Completed while collection is on; replaced when it goes off. */
    @JvmField
    var f: Any = TaskCompletionSource<Void?>()

    /** The switch set by the app; null follows the stored value. */
    @JvmField
    var h: Boolean? = null

    /** Whether crash data may be collected. */
    fun f(): Boolean = h ?: (c as android.content.SharedPreferences)
        .getBoolean("firebase_crashlytics_collection_enabled", true)
}
