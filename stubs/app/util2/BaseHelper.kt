// The HTML library's tree walker (jsoup's NodeTraversor) under the name the selector helpers use.
package app.util2

import org.jsoup.nodes.Node
import org.jsoup.select.NodeTraversor
import org.jsoup.select.NodeVisitor

object BaseHelper {
    fun traverse(visitor: NodeVisitor, root: Node) = NodeTraversor.traverse(visitor, root)
}
