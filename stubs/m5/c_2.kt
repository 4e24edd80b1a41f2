// The image library's custom target under its decompiled name (m5.c_2): a_4 gets the loaded
// resource, i is told when the load is cleared.
package m5

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

abstract class c_2 : CustomTarget<Any>() {
    abstract fun a_4(resource: Any)

    open fun i(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) = a_4(resource)

    override fun onLoadCleared(placeholder: Drawable?) = i(placeholder)
}
