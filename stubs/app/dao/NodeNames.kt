// commonmark's Node.accept in the form the app's merged markdown visitor (app.dao.Dispatcher) calls it: the node is
// handed to the visitor's own visit, which looks up its handler by the node's class.
package app.dao

import org.commonmark.node.Node

internal fun Node.accept(visitor: Dispatcher) = visitor.visit(this)
