package imaging

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A Glide target that hands the loaded resource to [setResource]; a cleared load leaves the view as it is. */
abstract class ImageLoadTarget : CustomTarget<Any>() {
    abstract fun setResource(resource: Any)

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        setResource(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
