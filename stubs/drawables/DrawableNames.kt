// AndroidX core's drawable helpers under the names the app's merged copy of DrawableCompat (app.room.cursor.ViewHelpers) imports.
package drawables

typealias DrawableCompatApi23 = androidx.core.graphics.drawable.DrawableCompat
typealias DrawableLayoutCompat = androidx.core.graphics.drawable.DrawableCompat
typealias DrawableUtils = androidx.core.graphics.drawable.DrawableCompat
typealias WrappedDrawable = androidx.core.graphics.drawable.WrappedDrawable
typealias TintAwareDrawable = androidx.core.graphics.drawable.TintAwareDrawable
typealias WrappingDrawable = androidx.core.graphics.drawable.WrappedDrawable
