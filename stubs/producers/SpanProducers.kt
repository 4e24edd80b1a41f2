// Markdown renderer stand-in: the span factories by node type under the name app/dao/Dispatcher uses.
package producers

typealias SpanProducers = markdownmaps.SpansFactory
