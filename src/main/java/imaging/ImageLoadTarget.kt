package imaging

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A Glide target that hands the loaded resource to [setResource]; a cleared load hands over the placeholder, or an empty drawable. */
abstract class ImageLoadTarget : CustomTarget<Drawable>() {
    abstract fun setResource(resource: Any)

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        setResource(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        setResource(placeholder ?: ColorDrawable())
    }
}
