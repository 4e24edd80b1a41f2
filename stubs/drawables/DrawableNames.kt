// AndroidX core's drawable helpers under the names the app's merged copy of DrawableCompat (app.room.cursor.ViewHelpers)
// calls: the inner drawable of an inset drawable, a child of a container's state.
package drawables

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.InsetDrawable

object DrawableUtils {
    @JvmStatic
    fun getInsetDrawable(drawable: InsetDrawable): Drawable = drawable.drawable!!

    @JvmStatic
    fun getChild(state: DrawableContainer.DrawableContainerState, index: Int): Drawable? = state.getChild(index)
}

typealias WrappedDrawable = androidx.core.graphics.drawable.WrappedDrawable
typealias TintAwareDrawable = androidx.core.graphics.drawable.TintAwareDrawable
typealias WrappingDrawable = androidx.core.graphics.drawable.WrappedDrawable

