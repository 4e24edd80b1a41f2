// Markdown renderer stand-in: the document parser the sermon page feeds line by line, handing the
// parse on to commonmark's own DocumentParser once the last line is in (block and inline parsing,
// link references), so no paragraph is left for a second inline pass.
package markdownparser

import markdownsupport.ParserContext
import org.commonmark.internal.InlineParserImpl
import org.commonmark.node.Block
import org.commonmark.node.Document
import org.commonmark.node.LinkReferenceDefinition
import org.commonmark.parser.block.BlockParser
import org.commonmark.parser.block.BlockParserFactory
import org.commonmark.parser.delimiter.DelimiterProcessor

class DocumentParser(blockFactories: List<Any?>, inlineParserFactory: org.commonmark.parser.InlineParserFactory, delimiterProcessors: List<Any?>) {
    @Suppress("UNCHECKED_CAST")
    private val parser = org.commonmark.internal.DocumentParser(
        blockFactories.filterIsInstance<BlockParserFactory>(), inlineParserFactory,
        delimiterProcessors as List<DelimiterProcessor>
    )
    private val lines = StringBuilder()

    /** The parsed document; empty until [finalizeBlock]. */
    var node: Document = Document()
        private set

    val documentBlock: Document get() = node
    val documentParser: DocumentParser get() = this
    val definitions: Map<String, LinkReferenceDefinition> = emptyMap()
    val linkReferences: List<DelimiterProcessor> = emptyList()
    val paragraphBlocks: List<BlockParser> = emptyList()

    fun parseLine(line: String) {
        lines.append(line).append('\n')
    }

    /** Parses all lines fed so far into [node]. */
    fun finalizeBlock(block: Document) {
        node = parser.parse(lines.toString())
    }

    companion object {
        @JvmField val defaultBlockTypes: Set<Class<out Block>> = org.commonmark.internal.DocumentParser.getDefaultBlockParserTypes()

        /** commonmark's block parser factory of each default block type. */
        @JvmField val blockFactories: Map<Class<out Block>, BlockParserFactory> = defaultBlockTypes.associateWith {
            org.commonmark.internal.DocumentParser.calculateBlockParserFactories(emptyList(), setOf(it)).single()
        }
    }
}

/** Parses a block's inline text (emphasis, links, code) into nodes. */
class InlineParser(context: ParserContext) : org.commonmark.parser.InlineParser by InlineParserImpl(context)
