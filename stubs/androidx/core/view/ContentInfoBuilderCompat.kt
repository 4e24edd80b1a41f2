// Stand-in for core's private ContentInfoCompat.BuilderCompat interface: the builder behind a
// ContentInfoCompat, which the app's own builder implements.
package androidx.core.view

import android.net.Uri
import android.os.Bundle

interface ContentInfoBuilderCompat {
    /** Builds the content info. */
    fun a(): ContentInfoCompat

    /** Sets the link URI. */
    fun S(uri: Uri?)

    fun setExtras(bundle: Bundle?)

    fun setFlags(flags: Int)
}
