// The Facebook SDK's CodelessManager under its machine-made name: f its codeless-events switch (the
// SDK's own flag, reached through its private field).
package f6

import com.facebook.appevents.codeless.CodelessManager
import java.util.concurrent.atomic.AtomicBoolean

object d_2 {
    @JvmField
    val f: AtomicBoolean = CodelessManager::class.java.getDeclaredField("isCodelessEnabled")
        .apply { isAccessible = true }.get(null) as AtomicBoolean
}
