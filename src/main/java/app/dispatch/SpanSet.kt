package app.dispatch

import android.text.Spanned

/**
 * The spans of one type over a range of a text, with their bounds, as the text line drawing code
 * walks them: [init] collects them, [getNextTransition] finds where the next one starts or ends.
 */
class SpanSet<E : Any>(private val type: Class<out E>) {
    var numberOfSpans = 0
        private set
    var spans: Array<E>? = null
        private set
    var spanStarts: IntArray? = null
        private set
    var spanEnds: IntArray? = null
        private set
    var spanFlags: IntArray? = null
        private set

    /** Keeps the non-empty spans of [spanned] that overlap [start]..[limit]. */
    fun init(spanned: Spanned, start: Int, limit: Int) {
        val all = spanned.getSpans(start, limit, type)
        val length = all.size
        if (length > 0 && (spans == null || spans!!.size < length)) {
            @Suppress("UNCHECKED_CAST")
            spans = java.lang.reflect.Array.newInstance(type, length) as Array<E>
            spanStarts = IntArray(length)
            spanEnds = IntArray(length)
            spanFlags = IntArray(length)
        }
        val previous = numberOfSpans
        numberOfSpans = 0
        for (span in all) {
            val spanStart = spanned.getSpanStart(span)
            val spanEnd = spanned.getSpanEnd(span)
            if (spanStart == spanEnd) continue
            spans!![numberOfSpans] = span
            spanStarts!![numberOfSpans] = spanStart
            spanEnds!![numberOfSpans] = spanEnd
            spanFlags!![numberOfSpans] = spanned.getSpanFlags(span)
            numberOfSpans++
        }
        // Spans of an earlier, longer text are dropped so they can be collected.
        if (numberOfSpans < previous) {
            java.util.Arrays.fill(spans as Array<Any?>, numberOfSpans, previous, null)
        }
    }

    /** The first span start or end after [start] and before [limit], else [limit]. */
    fun getNextTransition(start: Int, limit: Int): Int {
        var next = limit
        for (i in 0 until numberOfSpans) {
            val spanStart = spanStarts!![i]
            val spanEnd = spanEnds!![i]
            if (spanStart in (start + 1) until next) next = spanStart
            if (spanEnd in (start + 1) until next) next = spanEnd
        }
        return next
    }
}
