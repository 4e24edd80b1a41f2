package imagehandler

import android.graphics.drawable.Drawable
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import htmlparser.TagHandler

/**
 * Loads an article's <img> pictures (blocking, so parse off the main thread), scaled down to at
 * most [maxWidth] px wide with their aspect ratio kept. A picture that fails to load is left out.
 */
class ImageTagHandler(val maxWidth: Int) : TagHandler() {
    override fun loadImage(source: String): Drawable? {
        val drawable = try {
            Glide.with(Utils.getApp()).load(source).submit().get()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        var width = drawable.intrinsicWidth
        var height = drawable.intrinsicHeight
        if (width > maxWidth && maxWidth > 0) {
            height = height * maxWidth / width
            width = maxWidth
        }
        drawable.setBounds(0, 0, width, height)
        return drawable
    }
}
