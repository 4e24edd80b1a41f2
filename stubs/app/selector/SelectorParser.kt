// The HTML library's CSS selector parser and evaluator (jsoup's QueryParser and Evaluator) under the names chapter look-ups use.
package app.selector

import org.jsoup.select.Evaluator
import org.jsoup.select.QueryParser

typealias SelectorEvaluator = Evaluator

object SelectorParser {
    fun parse(query: String): Evaluator = QueryParser.parse(query)
}
