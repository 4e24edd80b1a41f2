package l5

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A Glide request listener that hands on only what the app looks at: the failure, or the loaded
 * resource. Returning true from [onResourceReady] means the listener has shown the resource itself.
 */
interface GlideRequestListener<R> : RequestListener<R> {
    fun onLoadFailed(e: GlideException)

    fun onResourceReady(resource: R): Boolean

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<R>, isFirstResource: Boolean): Boolean {
        onLoadFailed(e ?: GlideException("Load failed"))
        return false
    }

    override fun onResourceReady(resource: R, model: Any, target: Target<R>?, dataSource: DataSource, isFirstResource: Boolean): Boolean =
        onResourceReady(resource)
}
