// Markdown renderer stand-in: the visitor's pieces under the names app/dao/Dispatcher uses (see markdown.MarkdownPlugin).
package render

import app.dao.Dispatcher
import org.commonmark.node.Node

typealias SpanBuilder = markdown.SpanCollector
typealias RenderState = markdown.MapBuilder
typealias BlockCallback = markdown.PropsHolder

/** Renders one node type. */
interface NodeHandler {
    fun handle(visitor: Dispatcher, node: Node)
}
