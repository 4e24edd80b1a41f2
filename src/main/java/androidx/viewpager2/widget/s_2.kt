package androidx.viewpager2.widget

import androidx.core.graphics.TypefaceCompat

/**
 * Posted font-request failure: kind 5 tells the waiting callback, if any, the failure reason.
 */
class s_2(private val reason: Int, private val kind: Int, private val callback: TypefaceCompat.ResourcesCallbackAdapter?) :
    Runnable {
    override fun run() {
        if (kind == 5) {
            callback?.onTypefaceRequestFailed(reason)
        }
    }
}
