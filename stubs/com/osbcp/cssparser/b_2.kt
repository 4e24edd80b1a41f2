// Stand-in for the CSS parser (osbcp cssparser, not served) under the short name the HTML style
// handler (html/StyleNodeHandler.kt) calls: a stylesheet's text as rules, each with its selectors
// and its property values.
package com.osbcp.cssparser

/** One rule: "h1, p { color: red }" has selectors [h1, p] and the value color = red. */
class Rule(val selectors: List<String>, val propertyValues: List<Pair<String, String>>)

object b_2 {
    private val COMMENT = Regex("(?s)/\\*.*?\\*/")
    private val RULE = Regex("([^{}]+)\\{([^{}]*)\\}")

    /** The rules of [css] in source order; a declaration without ":" throws. */
    @JvmStatic
    fun a(css: String): List<Rule> = RULE.findAll(COMMENT.replace(css, "")).map { match ->
        val selectors = match.groupValues[1].split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val values = match.groupValues[2].split(';').filter { it.isNotBlank() }.map {
            val colon = it.indexOf(':')
            if (colon < 0) throw IllegalArgumentException("No ':' in declaration '$it'")
            it.substring(0, colon).trim() to it.substring(colon + 1).trim()
        }
        Rule(selectors, values)
    }.toList()
}
