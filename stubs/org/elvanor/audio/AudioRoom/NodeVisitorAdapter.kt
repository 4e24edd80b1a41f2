// jsoup's Collector.Accumulator as the app's merged copy of its selector names it (kind 19): every
// element under the root that the evaluator matches is added to the list.
package org.elvanor.audio.AudioRoom

import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.Elements
import org.jsoup.select.Evaluator
import org.jsoup.select.NodeVisitor

class NodeVisitorAdapter(
    private val root: Element,
    private val kind: Int,
    private val matches: Elements,
    private val evaluator: Evaluator
) : NodeVisitor {
    override fun head(node: Node, depth: Int) {
        if (node is Element && evaluator.matches(root, node)) matches.add(node)
    }

    override fun tail(node: Node, depth: Int) {}
}
