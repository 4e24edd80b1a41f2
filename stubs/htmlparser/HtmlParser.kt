// Stand-in for the HTML-to-spans library that article pages use (HtmlSpanner, not served), built on
// android.text.Html: tag handlers are registered by tag name; the "img" handler supplies the
// images; removing the "a" handler leaves links as plain text. The stylesheet is kept but not
// applied: android.text.Html reads only inline styles.
package htmlparser

import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.URLSpan

/** Handles one tag kind while a page is parsed. */
abstract class TagHandler {
    /** The picture of an <img> with this source, or null to leave it out. */
    open fun loadImage(source: String): Drawable? = null

    /** True when the handler takes the tag's text itself (a <style> block), so it is not shown. */
    open fun handlesContent(): Boolean = false
}

open class HtmlParser {
    /** Handlers by tag name; "a" (links) is on until removed. */
    val tagHandlers: MutableMap<String, TagHandler> = HashMap<String, TagHandler>().apply {
        put("a", object : TagHandler() {})
    }

    var css: String? = null

    fun registerTagHandler(tag: String, handler: TagHandler) {
        tagHandlers[tag] = handler
    }

    /** The page as styled text. Call it off the main thread when an image handler loads pictures. */
    fun parse(html: String): Spannable {
        val text = SpannableStringBuilder(
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, { source -> tagHandlers["img"]?.loadImage(source) }, null)
        )
        if (!tagHandlers.containsKey("a")) {
            text.getSpans(0, text.length, URLSpan::class.java).forEach { text.removeSpan(it) }
        }
        return text
    }
}
