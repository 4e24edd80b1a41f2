// The HTML library's (jsoup's) file parser and tree walker under the names the song helpers use.
package html

import java.io.File
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Node
import org.jsoup.select.NodeTraversor
import org.jsoup.select.NodeVisitor

object HtmlUtils {
    fun parseHtmlFile(file: File): Document = Jsoup.parse(file, "UTF-8")

    fun traverse(visitor: NodeVisitor, root: Node) = NodeTraversor.traverse(visitor, root)
}
