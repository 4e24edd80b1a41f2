// Stand-in for commonmark-java's internal Parsing.isEscapable (the link scanner copied into
// app.events.AppUtils uses it). commonmark is not in the pom; only the called member is here.
package app.markdown

object Escapes {
    // The ASCII punctuation a backslash may escape (CommonMark spec, "Backslash escapes").
    private const val ESCAPABLE = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~"

    /** True when [index] is inside [s] and the char there may follow a backslash escape. */
    @JvmStatic
    fun isEscapable(index: Int, s: CharSequence): Boolean =
        index < s.length && ESCAPABLE.indexOf(s[index]) >= 0
}
