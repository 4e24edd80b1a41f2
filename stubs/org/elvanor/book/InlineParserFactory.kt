// Markdown renderer stand-in: commonmark's inline parser factory; [kind] is kept for the caller's signature.
package org.elvanor.book

import org.commonmark.internal.InlineParserImpl
import org.commonmark.parser.InlineParser
import org.commonmark.parser.InlineParserContext

class InlineParserFactory(val kind: Int) : org.commonmark.parser.InlineParserFactory {
    override fun create(inlineParserContext: InlineParserContext): InlineParser = InlineParserImpl(inlineParserContext)
}
