// Markdown renderer stand-in (see markdown.MarkdownPlugin): the HTML plugin's tag handler registry.
package markdownhtml

import markdown.MarkdownPlugin

class TagMarkdownPlugin : MarkdownPlugin {
    /** c: the registry is built and closed; d: handlers by tag name. */
    class TagBuilder {
        var c = false
        val d = HashMap<String, Any>()
    }

    val tagBuilder = TagBuilder()

    override fun prepare() {
        tagBuilder.c = true
    }
}
