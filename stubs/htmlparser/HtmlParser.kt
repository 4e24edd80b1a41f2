// Stand-in for the HTML-to-spans library that article pages use (HtmlSpanner, not served), built on
// android.text.Html: tag handlers are registered by tag name; the "img" handler supplies the
// images; removing the "a" handler leaves links as plain text. The stylesheet is kept but not
// applied: android.text.Html reads only inline styles. A handler written in the library's own
// form (handleTag on a document node) supplies the images through the same call.
package htmlparser

import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.URLSpan
import dom.TagNode
import java.io.File

/** Handles one tag kind while a page is parsed. */
abstract class TagHandler {
    /** The parser this handler is registered with. */
    lateinit var tocAnchors: HtmlParser

    /** The library's form: the tag [node], whose text is [builder] from [start] to [end]. */
    open fun handleTag(node: TagNode, builder: SpannableStringBuilder, start: Int, end: Int, state: SpanStack) {}

    /** The picture of an <img> with this source, or null to leave it out. */
    open fun loadImage(source: String): Drawable? {
        val node = TagNode("img").apply { attributes["src"] = source }
        val text = SpannableStringBuilder()
        handleTag(node, text, 0, 0, SpanStack(text))
        return text.getSpans(0, text.length, DynamicDrawableSpan::class.java).firstOrNull()?.drawable
    }

    /** True when the handler takes the tag's text itself (a <style> block), so it is not shown. */
    open fun handlesContent(): Boolean = false
}

open class HtmlParser {
    /** Handlers by tag name; "a" (links) is on until removed. */
    val tagHandlers: MutableMap<String, TagHandler> = HashMap<String, TagHandler>().apply {
        put("a", object : TagHandler() {})
    }

    var css: String? = null

    /** The stylesheet file a <link rel="stylesheet"> reads, if any. */
    var stylesheetHref: String? = null

    /** Whether <style> blocks are read. */
    var cssEnabled = true

    fun registerTagHandler(tag: String, handler: TagHandler) {
        handler.tocAnchors = this
        tagHandlers[tag] = handler
    }

    /** Reads the stylesheet file at [href] into the page's rules. */
    fun applyStylesheet(href: String?, state: SpanStack) {
        val file = File(href ?: return).takeIf { it.isFile } ?: return
        com.osbcp.cssparser.b_2.a(file.readText()).forEach { state.styles.add(CssCompiler.compileRule(it, this)) }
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

/** The spans and stylesheet rules that handlers give while a page is parsed into [text]. */
class SpanStack(private val text: SpannableStringBuilder) {
    /** The page's stylesheet rules, in source order. */
    val styles = ArrayList<com.osbcp.cssparser.Rule>()

    fun pushSpan(start: Int, end: Int, span: Any) {
        if (start < end && end <= text.length) text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** Makes a parsed stylesheet rule ready for the page; the stand-in applies none, so it is kept as parsed. */
object CssCompiler {
    fun compileRule(rule: com.osbcp.cssparser.Rule, parser: HtmlParser): com.osbcp.cssparser.Rule = rule
}
