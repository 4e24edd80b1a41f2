// Markdown renderer stand-in (see markdown.MarkdownPlugin): the HTML plugin's tag handlers under one
// machine-made class; kind picks the handler. The sermon page registers kind 7, the link handler.
package markdowntags

class MarkdownTagHandler(val kind: Int) {
    /** The HTML tags the handler takes. */
    fun getTags(): Collection<String> = when (kind) {
        7 -> listOf("a")
        else -> emptyList()
    }
}
