// Glide's RequestManager.ClearTarget under its machine-made name (private in the served Glide):
// a target that only stands for a view so that the view's request can be cleared.
package com.bumptech.glide

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class k_2(view: View) : CustomViewTarget<View, Any>(view) {
    override fun onLoadFailed(errorDrawable: Drawable?) {}

    override fun onResourceCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {}
}
