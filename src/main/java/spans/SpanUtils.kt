package spans

import android.text.Spannable
import android.text.Spanned

/**
 * Span look-ups on styled text.
 */
object SpanUtils {
    /**
     * The spans of [type] that touch [start]..[end]; an empty range past the text's start
     * gives none, as a paragraph style of an empty line belongs to the line before it.
     */
    @JvmStatic
    fun <T> getSpans(text: Spanned, start: Int, end: Int, type: Class<T>): Array<T> {
        if (start == end && start > 0) {
            @Suppress("UNCHECKED_CAST")
            return java.lang.reflect.Array.newInstance(type, 0) as Array<T>
        }
        return text.getSpans(start, end, type)
    }

    /**
     * Removes every span of [type] that touches [start]..[end]; text that holds no spans is left
     * as it is.
     */
    @JvmStatic
    fun <T> removeSpans(text: CharSequence?, type: Class<T>, start: Int, end: Int) {
        if (text !is Spannable) return
        for (span in text.getSpans(start, end, type)) {
            text.removeSpan(span)
        }
    }
}
