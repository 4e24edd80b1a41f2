// AndroidX core's WrappedDrawable.getWrappedDrawable under the name the app's merged copy of DrawableCompat reads.
package app.room.cursor

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.WrappedDrawable

internal val WrappedDrawable.wrapped: Drawable
    get() = wrappedDrawable
