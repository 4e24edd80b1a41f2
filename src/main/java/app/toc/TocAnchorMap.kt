package app.toc

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import htmlparser.HtmlParser
import htmlparser.TagHandler
import org.xml.sax.XMLReader

/**
 * A chapter's HTML as styled text, with the char offset at which each element carrying an id
 * starts ([anchors]): the table of contents jumps to these anchors, and the reader finds the one
 * nearest to the page shown.
 */
class TocAnchorMap : HtmlParser() {

    /** The tag handlers by tag name; removing "a" leaves links as plain text. */
    val tocAnchors: MutableMap<String, TagHandler> get() = tagHandlers

    /** Char offset of each element id, in the order of the text. */
    val anchors = LinkedHashMap<String, Int>()

    fun buildSpannable(html: String): Spannable {
        anchors.clear()
        val ids = ArrayList<String>()
        // A marker tag goes before each element with an id; the tag handler notes where it falls.
        val marked = ELEMENT_WITH_ID.replace(html) { match ->
            ids.add(match.groupValues[1])
            "<$MARKER></$MARKER>" + match.value
        }
        var next = 0
        val tagHandler = Html.TagHandler { opening: Boolean, tag: String, output: Editable, _: XMLReader ->
            if (opening && tag.equals(MARKER, true) && next < ids.size) {
                anchors.putIfAbsent(ids[next++], output.length)
            }
        }
        val text = SpannableStringBuilder(
            Html.fromHtml(marked, Html.FROM_HTML_MODE_LEGACY, { source -> tagHandlers["img"]?.loadImage(source) }, tagHandler)
        )
        if (!tagHandlers.containsKey("a")) {
            text.getSpans(0, text.length, URLSpan::class.java).forEach { text.removeSpan(it) }
        }
        return text
    }

    companion object {
        private const val MARKER = "tocanchor"
        private val ELEMENT_WITH_ID = Regex("<[a-zA-Z][a-zA-Z0-9]*\\b[^>]*?\\bid\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>")
    }
}
