// Markdown renderer stand-in (see markdown.MarkdownPlugin): span factories by node type; [kind] is kept for the callers' signature.
package markdownmaps

class SpansFactory(val factories: Map<*, *>, val kind: Int)
