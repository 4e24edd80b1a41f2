// Markdown renderer stand-in: commonmark's document node under the sermon page's name.
package markdownnodes

typealias DocumentNode = org.commonmark.node.Document
