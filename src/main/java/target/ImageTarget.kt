package target

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target that hands the loaded resource on in one call; failures go to onLoadFailed and a
 * cleared load needs nothing, as no view holds the resource.
 */
abstract class ImageTarget : CustomTarget<Any>() {
    abstract fun onResourceReady(resource: Any?)

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) = onResourceReady(resource as Any?)

    override fun onLoadCleared(placeholder: Drawable?) {}
}
