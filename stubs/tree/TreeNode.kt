// Markdown renderer stand-in: commonmark's node under the name the app's merged visitor (app/dao/Dispatcher) walks.
package tree

typealias TreeNode = org.commonmark.node.Node
