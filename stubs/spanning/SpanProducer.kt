// Markdown renderer stand-in: makes the span (or array of spans) of one node type.
package spanning

import markdown.MapBuilder
import org.elvanor.audio.AudioRoom.MarkdownConfig

interface SpanProducer {
    fun create(configuration: MarkdownConfig, props: MapBuilder): Any?
}
