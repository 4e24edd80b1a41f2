// Stand-in for the markdown renderer's (Markwon's) pieces that the sermon page builds by hand,
// handing the work on to the served Markwon core and commonmark: plugins, the visitor's storage
// and the span collector. See markdownparser.DocumentParser and markdownsupport.MarkdownVisitor.
package markdown

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import com.bumptech.glide.h
import java.util.ArrayDeque
import markdownsupport.MarkdownVisitor

/** A step of the markdown set-up, rendering and display; every step does nothing unless overridden. */
interface MarkdownPlugin {
    fun prepare() {}

    fun configureVisitor(builder: h) {}

    fun configureSpans(builder: MapBuilder) {}

    fun afterRender(visitor: MarkdownVisitor) {}

    fun beforeSetText(textView: TextView, markdown: Spanned) {}

    fun afterSetText(textView: TextView) {}
}

/** Entries by node type that the plugins fill in; [kind] tells the visitor's (0) from the render props' (1). */
class MapBuilder(val kind: Int) {
    val entries = HashMap<Class<*>, Any?>()
}

/** Props of one rendering (image size resolver, drawable loader, render props). */
class PropsHolder

/** A span with where it goes. */
class SpanEntry(val what: Any, val start: Int, val end: Int, val flags: Int)

/** Rendered text and its spans, in the order they were set. */
class SpanCollector {
    val text = StringBuilder()
    val spans = ArrayDeque<SpanEntry>()

    fun append(c: Char) {
        text.append(c)
    }

    /** Appends [spanned] with its spans moved to their place after the text before it. */
    fun append(spanned: Spanned) {
        val offset = text.length
        text.append(spanned)
        for (span in spanned.getSpans(0, spanned.length, Any::class.java)) {
            spans.add(SpanEntry(span, offset + spanned.getSpanStart(span), offset + spanned.getSpanEnd(span), spanned.getSpanFlags(span)))
        }
    }

    companion object {
        /** Sets [spans] (one span or an array of them) over start..end of [builder]. */
        @JvmStatic
        fun setSpans(builder: SpanCollector, spans: Any?, start: Int, end: Int) {
            if (spans == null || start >= end) return
            for (span in spans as? Array<*> ?: arrayOf(spans)) {
                if (span != null) builder.spans.add(SpanEntry(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE))
            }
        }
    }
}

/** The rendered markdown as editable styled text. */
class SpannableText(text: CharSequence) : SpannableStringBuilder(text)
