// Replacement for a rich-text library's combined style set: the styles added to it, in order (null entries skipped).
package styles

class StyleSet {
    val styles = ArrayList<StyleSet>()

    fun add(style: StyleSet?) {
        if (style != null) {
            styles.add(style)
        }
    }
}
