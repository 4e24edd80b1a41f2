// AndroidX core's drawable interfaces under the names the app's merged copy of DrawableCompat (app.room.cursor.ViewHelpers)
// imports them by.
package drawables

typealias WrappedDrawable = androidx.core.graphics.drawable.WrappedDrawable
typealias TintAwareDrawable = androidx.core.graphics.drawable.TintAwareDrawable
typealias WrappingDrawable = androidx.core.graphics.drawable.WrappedDrawable

