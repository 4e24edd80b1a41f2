// Stand-in for the dynamic links service (decompiled name aa.g_2): a is its api, b its
// analytics hook (none here).
package aa

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class g_2 : z9.a_2() {
    /** The service's api: no link service runs here, so a look-up finds no pending link. */
    class Api {
        fun doWrite(call: f_2): Task<links.PendingLinkData> = Tasks.forResult(null)
    }

    @JvmField
    val a = Api()

    @JvmField
    val b: Any? = null
}
