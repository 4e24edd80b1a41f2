// Markdown renderer stand-in: the inline parse context and the visitor that renders a parsed
// document into spans through the served Markwon core, with the configured theme sizes.
package markdownsupport

import com.blankj.utilcode.util.Utils
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import markdown.MapBuilder
import markdown.PropsHolder
import markdown.SpanCollector
import org.commonmark.internal.InlineParserContextImpl
import org.commonmark.node.LinkReferenceDefinition
import org.commonmark.node.Node
import org.commonmark.parser.InlineParserContext
import org.commonmark.parser.delimiter.DelimiterProcessor
import org.elvanor.audio.AudioRoom.MarkdownConfig

/** Custom delimiter processors and link reference definitions; [kind] is kept for the callers' signature. */
@Suppress("UNCHECKED_CAST")
class ParserContext(val kind: Int, delimiterProcessors: List<*>, definitions: Map<*, *>) :
    InlineParserContext by InlineParserContextImpl(
        delimiterProcessors as List<DelimiterProcessor>, definitions as Map<String, LinkReferenceDefinition>
    )

class MarkdownVisitor(
    private val configuration: MarkdownConfig,
    val props: MapBuilder,
    val builder: SpanCollector,
    val nodes: Map<*, *>,
    val renderProps: PropsHolder
) {
    /** Renders [node] and appends the result to [builder]. */
    fun visit(node: Node) {
        val markwon = Markwon.builder(Utils.getApp())
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureTheme(builder: MarkwonTheme.Builder) {
                    configuration.theme?.applyTo(builder)
                }
            })
            .build()
        builder.append(markwon.render(node))
    }
}
