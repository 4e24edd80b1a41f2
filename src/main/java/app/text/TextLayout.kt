/*
 * Measures and draws one line of text held as a slice of a larger CharSequence, accounting for
 * direction runs, spans, tabs, justification and a trailing hyphen. reset must run before any
 * other method. It stores the paint, the slice bounds, the direction runs and the tab stops, picks
 * the justify mode and, when needed, copies the slice into a char buffer with replacement spans
 * masked. drawRun and getHorizontalOffset go through measureSpanned, which splits a range at span
 * transitions and hands each piece to the private drawSegment to measure and draw. The span sets
 * and workPaint are reused state, so one instance serves one line at a time.
 */
package app.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Spanned
import android.text.TextUtils
import android.text.style.CharacterStyle
import android.text.style.MetricAffectingSpan
import android.text.style.ReplacementSpan
import app.dispatch.SpanSet
import com.blankj.utilcode.util.SizeUtils
import org.elvanor.arch.util.AppUtils
import kotlin.math.min

@Suppress("NAME_SHADOWING")
class TextLayout {
    /**
     * This is the base paint given to reset. workPaint is copied from it again before each piece's
     * spans are applied.
     */
    private var paint: TextStylePaint? = null
    private var text: CharSequence? = null
    /**
     * This is the index of the line's first character in text. Indices passed between the methods
     * here are relative to it, and offset is added before any lookup in text or spans.
     */
    private var offset = 0
    internal var length = 0
    internal var direction = 0
    /**
     * Holds pairs of ints: a run start, then the run length in the low 26 bits, with 0x04000000
     * set for a right-to-left run. See getHorizontalOffset.
     */
    internal var textDirections: BitMask? = null
    internal var perCharacter = false
    internal var tabStops: TypedBox? = null
    /**
     * Holds a copy of the line's characters, reused across reset calls while it is large enough.
     * It is read only when useCharArray is true.
     */
    internal var chars: CharArray? = null
    private var useCharArray = false
    private var spanned: Spanned? = null
    /**
     * Extra width added per justification unit, which is each character or each space depending on
     * justifyMode. reset never leaves it negative.
     */
    private var justifyExtra = 0f
    private var justifyMode = 0

    private var hyphenated = false

    /**
     * Scratch paint that span styles are applied to. It is copied from paint for each piece, so
     * spans never change the base paint.
     */
    private val workPaint = TextStylePaint()
    /**
     * These span sets are reinitialized for each range. Metric spans split the range into pieces,
     * while style spans only change drawing and decorations.
     */
    private val metricSpans = SpanSet(MetricAffectingSpan::class.java)
    private val styleSpans = SpanSet(CharacterStyle::class.java)
    private val replacementSpans = SpanSet(ReplacementSpan::class.java)

    /** One run drawn from x, as the reader's page layout draws a line run by run (see drawRun). */
    fun drawSegment(canvas: Canvas?, start: Int, limit: Int, runIsRtl: Boolean,
                    x: Float, top: Int, y: Int, bottom: Int, needWidth: Boolean): Float =
        drawRun(canvas, start, limit, runIsRtl, x, top, y, bottom, needWidth)

    fun drawRun(canvas: Canvas?, start: Int, limit: Int, runIsRtl: Boolean,
                x: Float, top: Int, y: Int, bottom: Int, needWidth: Boolean): Float {
        // When runIsRtl equals (direction == 1), the run's width is measured first and negated to
        // w. The run is then drawn from x + w, so it covers the span between x and x + w, and w is
        // returned. Otherwise the run is drawn from x, and its advance is returned, measured only
        // if needWidth is set.
        if (direction == 1 == runIsRtl) {
            val w = -measureRange(start, limit, limit, runIsRtl)
            measureSpanned(start, limit, limit, runIsRtl, canvas, x + w, top, y,
                bottom, false)
            return w
        } else {
            return measureSpanned(start, limit, limit, runIsRtl, canvas, x, top, y,
                bottom, needWidth)
        }
    }

    private fun drawText(canvas: Canvas, paint: TextStylePaint, start: Int,
                         end: Int, contextStart: Int, contextEnd: Int, runIsRtl: Boolean, x: Float, y: Int) {
        // With the char buffer, the whole buffer becomes a String and indices are used unshifted.
        // Otherwise the indices are shifted by offset into text.
        if (useCharArray) {
            TextDrawUtils.drawTextRun(
                canvas, chars?.let { String(it) }!!, start, start + (end - start),
                contextStart, contextStart + (contextEnd - contextStart), x,
                y.toFloat(), runIsRtl, paint)
        } else {
            TextDrawUtils.drawTextRun(
                canvas, text!!, offset + start, offset + end, offset + contextStart,
                offset + contextEnd, x, y.toFloat(), runIsRtl, paint)
        }
    }

    private fun measureSpanned(start: Int, limit: Int, max: Int, runIsRtl: Boolean, canvas: Canvas?,
                               x: Float, top: Int, y: Int, bottom: Int, needWidth: Boolean): Float {
        val paint = workPaint
        // An empty range draws nothing but still leaves workPaint holding a plain copy of the base
        // paint.
        if (start == limit) {
            paint.copyFrom(this.paint)
            return 0F
        }

        var ret = x

        val spanned = spanned
        // Text without spans is one segment, measured and drawn with the base paint and no
        // decorations.
        if (spanned == null) {
            paint.copyFrom(this.paint)
            return drawSegment(paint, start, limit, start, max, runIsRtl, canvas,
                x, top, y, bottom, needWidth, false)
        } else {
            val metricSpans = metricSpans
            // Both span sets are loaded for start..max rather than start..limit, so transitions
            // beyond limit still count as context.
            metricSpans.init(spanned, offset + start, offset + max)
            val styleSpans = styleSpans
            styleSpans.init(spanned, offset + start, offset + max)
            var i = start
            while (i < limit) {
                paint.copyFrom(this.paint)
                // Each pass covers the text up to the next metric-span transition. messureTo clips
                // that to limit, while endMetric keeps the full extent as the context end.
                val endMetric = metricSpans.getNextTransition(offset + i, offset + max) -
                    offset
                val messureTo = min(endMetric, limit)
                var replacementSpan: ReplacementSpan? = null

                var j = 0
                val e = metricSpans.numberOfSpans
                // Every metric span overlapping i..messureTo is applied to paint. If any of them
                // is a ReplacementSpan, the last one found stands in for the whole piece.
                while (j < e) {
                    if (metricSpans.spanStarts!![j] < offset + messureTo &&
                            metricSpans.spanEnds!![j] > offset + i) {
                        val span = metricSpans.spans!![j]
                        if (span is ReplacementSpan) {
                            replacementSpan = span
                        } else {
                            span.updateDrawState(paint)
                        }
                    }
                    j++
                }

                if (replacementSpan != null) {
                    // The replacement's size is only asked for in three cases: when the width is
                    // needed, when more text follows in this range, or when drawing right to left,
                    // because the draw origin is then ret - size.
                    val needSize = (needWidth || messureTo < limit) || (canvas != null &&
                        runIsRtl)
                    val textStart = offset + i
                    val textLimit = offset + messureTo
                    val size = if (needSize)
                        replacementSpan.getSize(
                            paint, text, textStart,
                            textLimit, null
                        ).toFloat()
                    else 0F
                    canvas?.let {
                        replacementSpan.draw(
                            canvas, text, textStart, textLimit,
                            (if (runIsRtl) ret - size else ret),
                            top, y, bottom, paint
                        )
                    }
                    // A replacement moves ret left for right-to-left runs and right otherwise, and
                    // i jumps to endMetric, past the replaced text.
                    ret += (if (runIsRtl) -size else size)
                    i = endMetric
                    continue
                }
                // When drawing, a first pass over each style-span piece draws only backgrounds and
                // underlines (decorate true). Each piece's styles are applied to a fresh copy of
                // the base paint.
                if (canvas != null) {
                    var pos = ret
                    var j = i
                    while (j < messureTo) {
                        val styleEnd = styleSpans.getNextTransition(offset + j, offset +
                            messureTo) - offset

                        paint.copyFrom(this.paint)
                        run {
                            var k = 0
                            val e = styleSpans.numberOfSpans
                            while (k < e) {
                                if (styleSpans.spanStarts!![k] < offset + styleEnd &&
                                        styleSpans.spanEnds!![k] > offset + j) {
                                    styleSpans.spans!![k].updateDrawState(paint)
                                }
                                k++
                            }
                        }

                        pos += drawSegment(paint, j, styleEnd, i, endMetric, runIsRtl,
                            canvas, pos, top, y, bottom, needWidth ||
                                styleEnd < limit, true)
                        j = styleEnd
                    }
                }
                // The whole metric piece is then measured, and drawn too when canvas is set,
                // without decorations. Its signed width moves ret.
                ret += drawSegment(paint, i, messureTo, i, endMetric, runIsRtl,
                    canvas, ret, top, y, bottom, needWidth || endMetric < limit, false)
                i = endMetric
            }

        }

        // The return value is a signed advance. It is negative for right-to-left runs because
        // drawSegment returns -width for them.
        return ret - x
    }

    /**
     * Measures start..end against the given context and, when canvas is set, draws either the
     * decorations or the text. It returns the width, negated for right-to-left runs.
     */
    private fun drawSegment(paint: TextStylePaint, start: Int, end: Int,
                            contextStart: Int, contextEnd: Int, runIsRtl: Boolean,
                            canvas: Canvas?, x: Float, top: Int, y: Int, bottom: Int,
                            needsWidth: Boolean, decorate: Boolean): Float {
        var end = end
        var ret: Float
        // Word justification leaves a trailing space or line break out of the last segment
        if (justifyMode == JUSTIFY_MODE_WORD && end == length) {
            if (text!![offset + end - 1] == ' ') {
                end--
            } else if (text!![offset + end - 1] == '\n') {
                end--
            }
        }
        val count = end - start
        // A range emptied by the trim above returns 0 without drawing.
        if (count == 0) {
            return 0F
        }
        val width = FloatArray(count)
        val hyphenWidth = paint.measureText("-")
        // Width is only measured when asked for or when drawing. Otherwise ret is 0, and canvas is
        // null, so nothing is drawn.
        if (needsWidth || canvas != null) {
            ret = if (useCharArray) {
                TextDrawUtils.getRunAdvances(paint, chars!!, start, count,
                    contextStart, contextEnd - contextStart,
                    runIsRtl, width, 0)
            } else {
                TextDrawUtils.measureTextWidthBidi(paint, text!!, offset + start,
                    offset + end, offset + contextStart,
                    offset + contextEnd, runIsRtl, width, 0)
            }
            // Account for justification
            if (justifyExtra > 0f) {
                // Character mode widens after every character, word mode after every space
                var spaces = count
                // Take justifyExtra 3 and the five-character segment "ab cd". Character mode adds
                // 15, word mode adds 3 for its one space, and the none mode adds nothing.
                if (justifyMode != JUSTIFY_MODE_CHARACTER) {
                    spaces = 0
                    if (justifyMode == JUSTIFY_MODE_WORD) {
                        val subSeq: CharSequence =
                            text!!.subSequence(offset + start, offset + end)
                        var i = 0
                        val e = subSeq.length
                        while (i < e) {
                            if (subSeq[i] == ' ') {
                                spaces++
                            }
                            i++
                        }
                    }
                }

                if (spaces > 0) {
                    ret += justifyExtra * spaces
                }
            }
            // Only the segment ending at the line's end carries the hyphen width.
            if (hyphenated && end == length) {
                ret += hyphenWidth
            }
        } else {
            ret = 0F
        }

        if (canvas != null) {
            val left = if (runIsRtl) x - ret else x
            if (decorate) {
                // Decorations hang below the text. baseline is y, plus the base paint's descent
                // (or 6dp when there is no base paint), plus a 2dp pad.
                val pad = SizeUtils.dp2px(2F)
                val baseline = y + (this.paint?.descent()?.toInt() ?: SizeUtils.dp2px(6f)) + pad

                // A bgColor of 0 means no background. Otherwise a filled rect runs from the
                // smaller of top and (baseline minus line height and pad) down to baseline. The
                // paint's color and style are then restored.
                if (paint.bgColor != 0) {
                    val curColor = paint.color
                    val curStyle = paint.style
                    paint.color = paint.bgColor
                    paint.style = Paint.Style.FILL

                    canvas.drawRect(
                        left, min(top.toFloat(), baseline.toFloat() -
                            (this.paint!!.descent() - this.paint!!.ascent() + pad)),
                        left + ret, baseline.toFloat(), paint )
                    paint.style = curStyle
                    paint.color = curColor
                }
                // underlineMode serves as the underline color, and 0 means no underline. The 1dp
                // bar ends at baseline, or at bottom when baseline falls below bottom.
                if (paint.underlineMode != 0) {
                    val curColor = paint.color
                    val curStyle = paint.style
                    val underlineThickness = SizeUtils.dp2px(1f)
                    val underLineOffset =
                        if (baseline > bottom) bottom else baseline
                    val curAntiAlias = paint.isAntiAlias
                    paint.style = Paint.Style.FILL
                    paint.isAntiAlias = true
                    paint.color = paint.underlineMode
                    canvas.drawRect(left,
                        underLineOffset.toFloat() - underlineThickness,
                        left + ret, underLineOffset.toFloat(), paint)
                    paint.style = curStyle
                    paint.color = curColor
                    paint.isAntiAlias = curAntiAlias
                }
            } else {
                // Character mode draws one character at a time, each followed by justifyExtra.
                // Word mode draws the text up to and including each space or the last character,
                // then adds justifyExtra after a space.
                if (justifyExtra != 0f && justifyMode != JUSTIFY_MODE_NONE) {
                    // Justified text is drawn piece by piece with the extra space between pieces
                    if (justifyMode == JUSTIFY_MODE_CHARACTER) {
                        var i = start
                        var pos = 0f

                        while (i < end) {
                            drawText(canvas, paint, i, i + 1, contextStart,
                                contextEnd, runIsRtl, left + pos,
                                y + paint.baselineShift)
                            // With widths 10 and 12 and justifyExtra 2, the characters go at left
                            // and left + 12, and pos ends at 26, where the hyphen is drawn.
                            pos += width[i - start] + justifyExtra
                            i++
                        }

                        if (hyphenated && end == length) {
                            canvas.drawText("-", left + pos,
                                (y + paint.baselineShift).toFloat(), paint)
                        }
                    } else {
                        var endOfPrevious = start

                        var pos = 0f
                        var i = start

                        while (i < end) {
                            if (text!![offset + i] == ' ' || i == end - 1) {
                                drawText(canvas, paint, endOfPrevious,
                                    i + 1, contextStart, contextEnd, runIsRtl,
                                    left + pos, y + paint.baselineShift)
                                for (j in endOfPrevious..i) {
                                    pos += width[j - start]
                                }
                                if (text!![offset + i] == ' ') {
                                    pos += justifyExtra
                                }
                                endOfPrevious = i + 1
                            }
                            i++
                        }

                        if (hyphenated && end == length) {
                            canvas.drawText("-", left + pos,
                                (y + paint.baselineShift).toFloat(), paint)
                        }
                    }
                } else {
                    // For a hyphenated right-to-left last segment, the text starts hyphenWidth to
                    // the right, leaving the hyphen's room at left.
                    drawText(canvas, paint, start, end, contextStart,
                        contextEnd, runIsRtl,
                        if (runIsRtl && hyphenated && end == length) left + hyphenWidth else left,
                        y + paint.baselineShift)

                    if (hyphenated && end == length) {
                        // ret already includes the hyphen width; a left-to-right hyphen starts
                        // hyphenWidth before the far edge, a right-to-left one at left.
                        canvas.drawText("-",
                            if (runIsRtl) left else
                                left + (ret - hyphenWidth), (y + paint.baselineShift).toFloat(), paint)
                    }
                }
            }
        }

        // Callers add this value to their pen position, so right-to-left pieces move the pen left.
        return if (runIsRtl) -ret else ret
    }

    /**
     * Returns the signed x of a character offset from the line start by walking the direction runs
     * in order. With trailing set, the run that holds it is found through the character before
     * offset.
     */
    fun getHorizontalOffset(offset: Int, trailing: Boolean): Float {
        val level = if (trailing) offset - 1 else offset

        // offset is before layout's beginning
        if (level < 0) {
            return 0F
        }

        // Without per-character scanning, a line whose directions is one of the two single-run
        // constants takes one measurement. It is measured left to right for BITS_26 and right to
        // left for BITS_27.
        if (!perCharacter) {
            val directions = textDirections
            if (directions == BitMask.BITS_26) {
                return measureRange(0, offset, length, false)
            } else if (directions == BitMask.BITS_27) {
                return measureRange(0, offset, length, true)
            }
        }

        var penX = 0F

        val directions = textDirections!!
        var i = 0
        while (i < directions.masks.size) {
            var segStartOfRun = directions.masks[i]
            // For example, masks 0 and 0x04000005 describe a right-to-left run at 0 of length 5. A
            // run end past the line is cut to length.
            val lengthAndFlags = directions.masks[i + 1]
            var segEndOfRun = segStartOfRun + (lengthAndFlags and 0x03FFFFFF)
            if (segEndOfRun > length) {
                segEndOfRun = length
            }

            val rtl = lengthAndFlags and 0x04000000 != 0

            // With perCharacter, each char is scanned so that tabs split the run into segments.
            // Otherwise j starts at the run end and the run is a single segment.
            var j = if (perCharacter) segStartOfRun else segEndOfRun

            while (j <= segEndOfRun) {
                var codePoints = 0

                if (perCharacter && j < segEndOfRun) {
                    codePoints = chars!![j].toInt()

                    // A high surrogate followed by another char in the run is read as a full code
                    // point, so only a real tab matches below.
                    if (codePoints in 0xd800..0xdbff &&
                        j + 1 < segEndOfRun) {
                        codePoints = Character.codePointAt(chars!!, j)
                    }
                }

                // A segment ends at a tab or at the run end, and level decides whether the target
                // falls inside it.
                if (j == segEndOfRun || codePoints == '\t'.toInt()) {
                    val inSegment = level >= segStartOfRun && level < j
                    val segRtl = (direction == -1) == rtl
                    // If the segment's flag agrees with (direction == -1) and the target is
                    // inside, the partial width is returned at once. Otherwise the segment's
                    // measured width is added, negated when the flag disagrees, and then the
                    // partial width from segStartOfRun to offset is added if the target is inside.
                    if (inSegment && segRtl) {
                        return penX + measureRange(segStartOfRun, offset, j, rtl)
                    }
                    val w = measureRange(segStartOfRun, j, j, rtl)
                    penX += if (segRtl) w else -w
                    if (inSegment) {
                        return penX + measureRange(segStartOfRun, offset, j, rtl)
                    }
                    if (codePoints == '\t'.toInt()) {
                        if (offset == j) {
                            return penX
                        }
                        // Tab stops work on a positive width, so penX is multiplied by direction
                        // before and after. Without tab stops, a widthSoFar of 33 gives ((33 + 20)
                        // / 20).toInt() * 20 = 40, and 40 gives 60, so a pen already on a stop
                        // still moves a full 20.
                        val direction = direction.toFloat()
                        val widthSoFar = penX * direction
                        penX = if (tabStops != null) {
                            tabStops!!.nextTab(widthSoFar)
                        } else {
                            // Without tab stops, move on to the next multiple of 20
                            (((widthSoFar + 20f) / 20f).toInt() * 20).toFloat()
                        }
                        penX *= direction
                        if (level == j) {
                            return penX
                        }
                    }
                    // The next segment starts after the tab character.
                    segStartOfRun = j + 1
                }
                j++
            }
            // Each run takes two ints in masks.
            i += 2
        }

        return penX
    }

    /**
     * Measures without drawing (no canvas, needWidth true) and returns the signed width of
     * start..end, with context up to max.
     */
    private fun measureRange(start: Int, end: Int, max: Int,
                             runIsRtl: Boolean): Float {
        return measureSpanned(start, end, max,
            runIsRtl, null, 0F, 0,
            0, 0, true)
    }

    fun reset(paint: TextStylePaint, text: CharSequence, start: Int,
              limit: Int, direction: Int, textDirections: BitMask?, perChar: Boolean,
              tabStops: TypedBox?, justifyExtra: Float, hypenated: Boolean) {
        this.paint = paint
        this.text = text
        offset = start
        length = limit - start
        this.direction = direction
        this.textDirections = textDirections
        // Directions are required; a null value throws IllegalArgumentException.
        if (textDirections == null) throw IllegalArgumentException("Directions cannot be null")
        if (justifyExtra > 0) {
            this.justifyExtra = justifyExtra
        } else {
            this.justifyExtra = 0F
        }
        this.hyphenated = hypenated
        // Character justification is chosen when AppUtils asks for it or the language is "ja".
        // Otherwise word justification is used if it is enabled, and none if not.
        this.justifyMode = if (!AppUtils.useCharacterJustify() && !AppUtils.getLanguage().equals("ja")) {
            if (AppUtils.useWordJustify()) JUSTIFY_MODE_WORD else JUSTIFY_MODE_NONE
        } else {
            JUSTIFY_MODE_CHARACTER
        }

        this.perCharacter = perChar
        this.spanned = null
        var hasReplacement = false

        if (text is Spanned) {
            val spanned = this.text as Spanned
            this.spanned = spanned
            replacementSpans.init(spanned, start, limit)
            hasReplacement = replacementSpans.numberOfSpans > 0
        }

        // The char buffer is needed for replacement spans, for per-character scanning, or for any
        // directions other than the single BITS_26 run. Otherwise the text is read from text
        // directly.
        useCharArray = hasReplacement || perChar || textDirections !== BitMask.BITS_26

        if (useCharArray) {
            // The buffer is only ever grown, so it may be longer than length.
            if (this.chars == null || this.chars!!.size < this.length) {
                this.chars = CharArray(this.length)
            }

            TextUtils.getChars(text, start, limit, this.chars, 0)

            if (hasReplacement) {
                val chars = chars

                var i = start
                while (i < limit) {
                    // This loop walks replacement-span transitions in absolute indices i..next and
                    // writes into chars at i - start.
                    val next = replacementSpans.getNextTransition(i, limit)

                    var replacementSpan = false

                    var j = 0
                    val e = replacementSpans.numberOfSpans
                    while (j < e) {
                        if (replacementSpans.spanStarts!![j] < next &&
                            replacementSpans.spanEnds!![j] > i) {
                            replacementSpan = true
                            break
                        }
                        j++
                    }

                    if (replacementSpan) {
                        // Replaced text becomes one object replacement character followed by zero-width characters
                        chars!![i - start] = '\uFFFC'
                        // For example, a span over 4..7 with start 2 writes U+FFFC at chars[2] and
                        // U+FEFF at chars[3] and chars[4].
                        for (k in i - start + 1 until next - start) {
                            chars[k] = '\uFEFF'
                        }
                    }
                    i = next
                }
            }
        }

        this.tabStops = tabStops
    }

    companion object {
        private val POOL = arrayOfNulls<TextLayout>(3)
        /**
         * reset picks one of these justification modes. The mode sets both the width that
         * drawSegment adds and how it draws the text.
         */
        private const val JUSTIFY_MODE_NONE = 0
        private const val JUSTIFY_MODE_CHARACTER = 1
        private const val JUSTIFY_MODE_WORD = 2

    }
}
