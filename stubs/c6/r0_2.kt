// Stand-in for the analytics SDK's user settings store (decompiled name c6.r0_2): the
// advertiser-id setting the main screen writes is handed on to the served SDK.
package c6

import com.facebook.FacebookSdk
import java.util.concurrent.atomic.AtomicBoolean

class r0_2 {
    /** One setting: c its value, d when it was set (ms). */
    class Setting {
        @JvmField
        var c = true

        @JvmField
        var d = 0L
    }

    /** Writes a setting through (m) or lets the SDK load its settings first (e). */
    class Writer {
        fun m(setting: Setting) {
            FacebookSdk.setAdvertiserIDCollectionEnabled(setting.c)
        }

        fun e() {
            b.set(FacebookSdk.isInitialized())
            if (b.get()) m(Companion.e)
        }
    }

    companion object {
        @JvmField
        val a = Writer()

        /** True once the SDK is ready for settings. */
        @JvmField
        val b = AtomicBoolean(false)

        /** The advertiser-id collection setting. */
        @JvmField
        val e = Setting()
    }
}
