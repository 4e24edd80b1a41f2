// jsoup's CSS selector parser under the name the table-of-contents click handler uses.
package selector

typealias SelectorParser = app.selector.SelectorParser
