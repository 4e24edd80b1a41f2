// Stand-ins for firebase-common's heartbeat pieces under their machine-made names (not served, not
// rebuilt): the user agent publisher type, its storage and the controller with its thread factory.
package ga

import android.content.Context
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

class d_2

class b_2(val context: Context, val kind: Int)

class c_2 {
    @JvmField
    var a: Any? = null

    companion object {
        @JvmField
        val b: ThreadFactory = Executors.defaultThreadFactory()
    }
}
