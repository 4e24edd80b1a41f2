package textutil

import spans.SpanUtils

/**
 * Removes the spans of [type] between [start] and [end]; text that can't hold spans is left as
 * it is.
 */
fun <T> CharSequence.removeSpans(type: Class<T>, start: Int, end: Int) {
    SpanUtils.removeSpans(this, type, start, end)
}
