package glidelistener

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import org.elvanor.arch.customSystemViews.CustomThumbnailView

// CustomThumbnailView blocks setImageDrawable while its placeholder shows, so a loaded image goes
// in through setLoadedDrawable. A failed load keeps the placeholder.

/**
 * Shows the loaded image; [filter], when given, may hand back another drawable to show instead, and
 * [listener] runs once it is shown.
 */
class ThumbnailCallbackListener(
    val listener: Function0<*>?,
    val filter: Function1<*, *>?,
    val view: CustomThumbnailView
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false

    override fun onResourceReady(
        resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        @Suppress("UNCHECKED_CAST")
        val shown = (filter as Function1<Drawable?, Any?>?)?.invoke(resource) as? Drawable ?: resource
        view.setLoadedDrawable(shown)
        listener?.invoke()
        return true
    }
}

/** Shows the image reloaded for a new day or night theme. */
class ThumbnailLoadListener(val view: CustomThumbnailView, val kind: Int) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false

    override fun onResourceReady(
        resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        view.setLoadedDrawable(resource)
        return true
    }
}
