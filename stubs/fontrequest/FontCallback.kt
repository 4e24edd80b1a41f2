// AndroidX core's ResourcesCompat.FontCallback under the names the app's merged copy of loadFont calls:
// onFontLoaded with the typeface, onFontFailed with the reason code.
package fontrequest

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

abstract class FontCallback {
    abstract fun onFontLoaded(typeface: Typeface)

    abstract fun onFontFailed(reason: Int)

    /** This callback in the form AndroidX core's font loading takes. */
    val compat: ResourcesCompat.FontCallback = object : ResourcesCompat.FontCallback() {
        override fun onFontRetrieved(typeface: Typeface) = onFontLoaded(typeface)

        override fun onFontRetrievalFailed(reason: Int) = onFontFailed(reason)
    }
}
