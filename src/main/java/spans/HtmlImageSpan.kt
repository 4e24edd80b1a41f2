package spans

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image of an article's HTML. [smallImage] marks one that flows inside a line; [isLoaded]
 * marks one whose real picture has replaced the placeholder.
 */
class HtmlImageSpan(drawable: Drawable) : ImageSpan(drawable) {
    var smallImage = false
    var isLoaded = false

    /** Whether the image flows inside a line rather than standing as a block. */
    val isInline: Boolean
        get() = smallImage
}
