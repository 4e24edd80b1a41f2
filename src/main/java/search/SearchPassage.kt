package search

/**
 * One passage of a search hit's text, shown as the result's summary.
 */
class SearchPassage(var text: String? = null)
