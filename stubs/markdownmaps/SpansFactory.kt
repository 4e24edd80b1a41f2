// Markdown renderer stand-in (see markdown.MarkdownPlugin): span factories by node type; [kind] is kept for the callers' signature.
package markdownmaps

import spanning.SpanProducer

class SpansFactory(val factories: Map<*, *>, val kind: Int) {
    fun producerFor(type: Class<*>): SpanProducer? = factories[type] as SpanProducer?
}
