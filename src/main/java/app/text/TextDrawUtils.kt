/*
 * Draws and measures text runs with a reading direction on every API level. Newer platforms use
 * the run APIs of Canvas and the paint directly. Older ones copy the paint into one shared work
 * paint and set its mBidiFlags field through reflection for right-to-left runs.
 * measureTextWidthBidi feeds measureTextWidth, and getRunAdvances falls back to that path below Q.
 * removeSpans is a separate helper that strips the spans of one type from a Spannable.
 */
package app.text

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.text.Spannable
import com.blankj.utilcode.util.ReflectUtils

abstract class TextDrawUtils {
    companion object {
        /**
         * This single paint is shared by every call here and overwritten on each right-to-left
         * call. The caller's paint is left unchanged, and this paint's contents must not be relied
         * on across calls.
         */
        private val sWorkPaint = TextStylePaint()

        fun drawTextRun(
            canvas: Canvas, text: CharSequence, start: Int, end: Int,
            contextStart: Int, contextEnd: Int, x: Float, y: Float, isRtl: Boolean,
            paint: TextStylePaint
        ) {
            // Canvas.drawTextRun exists from API 23 and takes the context range and the direction
            // itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                canvas.drawTextRun(
                    text,
                    start,
                    end,
                    contextStart,
                    contextEnd,
                    x,
                    y,
                    isRtl,
                    paint
                )
            } else {
                // Below API 23 the context range is not used, and left-to-right text goes straight
                // to drawText with the caller's paint.
                if (isRtl) {
                    val workPaint: Paint = sWorkPaint
                    workPaint.set(paint)
                    // Older platforms: set the copied paint's hidden bidi flags for right-to-left text
                    ReflectUtils.reflect(workPaint)
                        .field("mBidiFlags", 5)
                    canvas.drawText(text, start, end, x, y, workPaint)
                } else {
                    canvas.drawText(text, start, end, x, y, paint)
                }
            }
        }


        fun measureTextWidth(paint: TextStylePaint, text: CharSequence, start: Int, end: Int,
                             contextStart: Int, contextEnd: Int, advances: FloatArray?,
                             advancesIndex: Int): Float {
            // Widths are measured over the whole context so that shaping sees the neighboring
            // characters. Only the start..end slice is then copied into advances at advancesIndex.
            // For example, with context 10..20, start 12 and end 15, width[2..4] lands in three
            // slots from advancesIndex.
            val width = FloatArray(contextEnd - contextStart)
            paint.getTextWidths(text, contextStart, contextEnd, width)
            if (advances != null) {
                System.arraycopy(width, start - contextStart, advances, advancesIndex,
                    end - start)
            }
            // The result is the sum of every entry of advances, and it is 0 when advances is null.
            var total = 0f
            if (advances != null) {
                for (advance in advances) {
                    total += advance
                }
            }

            return total
        }

        fun measureTextWidthBidi(paint: TextStylePaint, text: CharSequence, start: Int, end: Int,
                                 contextStart: Int, contextEnd: Int, isRtl: Boolean,
                                 advances: FloatArray?, advancesIndex: Int): Float {
            // For right-to-left runs the shared work paint gets the bidi flag by reflection before
            // measuring.
            if (isRtl) {
                try {
                    val workPaint = sWorkPaint
                    workPaint.set(paint as Paint)
                    ReflectUtils.reflect(workPaint)
                        .field("mBidiFlags", 5)
                    return measureTextWidth(workPaint, text, start, end, contextStart,
                        contextEnd, advances, advancesIndex)
                } catch (ignore: Exception) {
                    // fall back to the unmodified paint
                }
            }
            return measureTextWidth(paint, text, start, end, contextStart, contextEnd,
                advances, advancesIndex)
        }

        fun getRunAdvances(paint: TextStylePaint, chars: CharArray, start: Int, count: Int,
                           contextStart: Int, contextCount: Int, isRtl: Boolean,
                           advances: FloatArray, advancesIndex: Int): Float {
            // From Q the paint returns run advances directly. Otherwise the whole char array
            // becomes a String, and counts become end indices (start + count, contextStart +
            // contextCount) for the bidi fallback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return paint.getTextRunAdvances(chars, start, count, contextStart,
                    contextCount, isRtl, advances, advancesIndex)
            } else {
                return measureTextWidthBidi(
                    paint, String(chars), start, start + count, contextStart,
                    contextStart + contextCount, isRtl, advances, advancesIndex
                )
            }
        }

        @JvmStatic fun <T> removeSpans(spannable: Spannable, type: Class<T>, start: Int, end: Int) {
            // Every span of the given type that overlaps start..end is collected and then removed,
            // going from the last one found to the first. An empty result removes nothing.
            val spans = spannable.getSpans(start, end, type)
            var x = spans.size
            while (x > 0) {
                spannable.removeSpan(spans[--x])
            }
        }

    }

}
