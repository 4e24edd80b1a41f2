// Markdown renderer stand-in (see markdown.MarkdownPlugin): the core plugin and the theme sizes,
// applied to the served Markwon theme.
package markdowncore

import android.text.method.LinkMovementMethod
import android.widget.TextView
import io.noties.markwon.core.MarkwonTheme
import markdown.MarkdownPlugin

/** The core plugin: links in the shown text can be clicked. */
open class BaseMarkdownPlugin : MarkdownPlugin {
    override fun afterSetText(textView: TextView) {
        if (textView.movementMethod == null) {
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}

/** Sizes in pixels; 0 keeps Markwon's default. */
class MarkdownThemeBuilder {
    var codeMargin = 0
    var blockMargin = 0
    var blockQuoteWidth = 0
    var dividerHeight = 0
    var borderWidth = 0
    var bulletWidth = 0
}

class MarkdownTheme(private val sizes: MarkdownThemeBuilder) {
    /** Puts the sizes into a Markwon theme. */
    fun applyTo(builder: MarkwonTheme.Builder) {
        if (sizes.codeMargin > 0) builder.codeBlockMargin(sizes.codeMargin)
        if (sizes.blockMargin > 0) builder.blockMargin(sizes.blockMargin)
        if (sizes.blockQuoteWidth > 0) builder.blockQuoteWidth(sizes.blockQuoteWidth)
        if (sizes.dividerHeight > 0) builder.thematicBreakHeight(sizes.dividerHeight)
        if (sizes.bulletWidth > 0) builder.bulletWidth(sizes.bulletWidth)
    }
}
