package com.dralenor.lyricview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.OverScroller
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SPUtils
import org.elvanor.arch.api.entity.LrcEntry
import kotlin.math.abs

/**
 * The player's lyric view: the lines of the playing track, the current one highlighted and kept
 * in the middle. Dragging shows a timeline whose play button seeks to the line in the middle; the
 * view scrolls back to the current line a few seconds after the finger leaves.
 *
 * The player screens name its parts twice: plainly, and with short names (kept below as aliases).
 */
class SongLrcView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    @JvmField
    val lrcEntries: MutableList<LrcEntry> = ArrayList()

    /** The line that plays. */
    @JvmField
    var currentIndex = 0

    /** The lyric's own offset: the lines are matched [s] ms later than the playback position. */
    @JvmField
    var s = 0L

    @JvmField
    var isTimelineVisible = false

    var isAutoScrolling = false
    var isTouching = false

    /** Vertical scroll of the lines: the lines' top is drawn this far below the view's top. */
    @get:JvmName("lyricScrollY")
    @set:JvmName("setLyricScrollY")
    var scrollY = 0f

    val scroller = OverScroller(context, DecelerateInterpolator())

    val animator: ValueAnimator = ValueAnimator()

    /** Hides the timeline and scrolls back to the current line. */
    val autoScrollRunnable = Runnable {
        isTimelineVisible = false
        scrollToLine(currentIndex, SCROLL_DURATION)
    }

    /** The timeline's play button. */
    val playDrawable: Drawable =
        ContextCompat.getDrawable(context, android.R.drawable.ic_media_play)!!.mutate()

    /** The handler of a tap on the timeline's play button. */
    var clickListener: Any? = null

    /** The normal lines' paint; the current line is drawn with [highlightPaint]. */
    @JvmField
    val d = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    private val highlightPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    private val timelinePaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)

    /** Size step, smallest and largest text size (px) of the font dialog. */
    @JvmField
    val N = sp(2f)
    @JvmField
    val O = sp(12f)
    @JvmField
    val P = sp(32f)

    private val dividerHeight = sp(16f)
    private val gestureDetector = GestureDetector(context, LyricGestureListener(this, 0))

    init {
        val size = SPUtils.getInstance("").getInt("lrcSize", sp(18f).toInt()).toFloat()
        d.textSize = size
        d.color = Color.parseColor("#99FFFFFF")
        highlightPaint.textSize = size
        highlightPaint.color = Color.WHITE
        timelinePaint.color = Color.parseColor("#66FFFFFF")
        timelinePaint.strokeWidth = sp(1f)
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            scrollY = it.animatedValue as Float
            invalidate()
        }
    }

    private fun sp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)

    var timelineVisible: Boolean
        get() = isTimelineVisible
        set(value) {
            isTimelineVisible = value
        }

    fun hasLyrics(): Boolean = lrcEntries.isNotEmpty()

    /** The text size in px of both kinds of lines. */
    var C: Int
        get() = d.textSize.toInt()
        set(value) {
            d.textSize = value.toFloat()
            highlightPaint.textSize = value.toFloat()
        }

    fun setNormalTextColor(color: Int) {
        d.color = color
        invalidate()
    }

    fun setHighLightTextColor(color: Int) {
        highlightPaint.color = color
        invalidate()
    }

    fun setLrcViewClickListener(listener: Any?) {
        clickListener = listener
    }

    /** Lays the lines out for the current width and text size. */
    fun prepareLyrics() {
        val width = (this.width - paddingLeft - paddingRight).takeIf { it > 0 } ?: return
        lrcEntries.sort()
        var top = 0f
        for (entry in lrcEntries) {
            entry.init(d, width)
            // The offset of a line is the scroll that puts its middle in the view's middle.
            entry.offset = height / 2f - (top + entry.height / 2f)
            top += entry.height + dividerHeight
        }
    }

    fun getLineOffset(index: Int): Float {
        if (lrcEntries.isEmpty()) return 0f
        val entry = lrcEntries[index.coerceIn(0, lrcEntries.size - 1)]
        if (entry.staticLayout == null) prepareLyrics()
        return entry.offset
    }

    /** The last line that starts at or before [time]. */
    fun findLineIndex(time: Long): Int {
        var index = 0
        for (i in lrcEntries.indices) {
            if (lrcEntries[i].time <= time) index = i else break
        }
        return index
    }

    /** The line nearest the middle of the view. */
    fun getCenterLineIndex(): Int {
        var index = 0
        var distance = Float.MAX_VALUE
        for (i in lrcEntries.indices) {
            val d = abs(scrollY - getLineOffset(i))
            if (d < distance) {
                distance = d
                index = i
            }
        }
        return index
    }

    /** Moves line [index] to the middle over [duration] ms (at once for 0). */
    fun scrollToLine(index: Int, duration: Long) {
        if (!hasLyrics()) return
        val target = getLineOffset(index)
        animator.cancel()
        if (duration <= 0L) {
            scrollY = target
            invalidate()
        } else {
            animator.setFloatValues(scrollY, target)
            animator.duration = duration
            animator.start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        prepareLyrics()
        scrollY = getLineOffset(currentIndex)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!hasLyrics()) return
        for (i in lrcEntries.indices) {
            val layout = lrcEntries[i].staticLayout ?: continue
            val y = scrollY - lrcEntries[i].offset + height / 2f - lrcEntries[i].height / 2f
            if (y + layout.height < 0 || y > height) continue
            val paint = if (i == currentIndex) highlightPaint else d
            val color = layout.paint.color
            layout.paint.color = paint.color
            canvas.save()
            canvas.translate(paddingLeft.toFloat(), y)
            layout.draw(canvas)
            canvas.restore()
            layout.paint.color = color
        }
        if (isTimelineVisible) {
            val size = (d.textSize * 1.5f).toInt()
            val middle = height / 2
            playDrawable.setBounds(paddingLeft, middle - size / 2, paddingLeft + size, middle + size / 2)
            playDrawable.draw(canvas)
            canvas.drawLine(paddingLeft + size * 1.5f, middle.toFloat(), width - paddingRight.toFloat(), middle.toFloat(), timelinePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            isTouching = false
            if (hasLyrics() && !isAutoScrolling) {
                removeCallbacks(autoScrollRunnable)
                postDelayed(autoScrollRunnable, TIMELINE_DELAY)
            }
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollY = scroller.currY.toFloat()
            invalidate()
            if (scroller.isFinished && isAutoScrolling) {
                isAutoScrolling = false
                removeCallbacks(autoScrollRunnable)
                postDelayed(autoScrollRunnable, TIMELINE_DELAY)
            }
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoScrollRunnable)
        animator.cancel()
        super.onDetachedFromWindow()
    }

    // The short names of the player screens.
    val F: ValueAnimator get() = animator
    val H: OverScroller get() = scroller
    val Q: Runnable get() = autoScrollRunnable
    var K: Boolean
        get() = isAutoScrolling
        set(value) {
            isAutoScrolling = value
        }
    var L: Boolean
        get() = isTouching
        set(value) {
            isTouching = value
        }
    var M: Boolean
        get() = isTimelineVisible
        set(value) {
            isTimelineVisible = value
        }
    val c: MutableList<LrcEntry> get() = lrcEntries
    var I: Float
        get() = scrollY
        set(value) {
            scrollY = value
        }
    var J: Int
        get() = currentIndex
        set(value) {
            currentIndex = value
        }

    /** The line for the playback [position], with the lyric's offset. */
    fun c(position: Long): Int = findLineIndex(position + s)

    /** Lays the lines out again (after a text size change). */
    fun h(animate: Boolean) = prepareLyrics()

    fun i() = invalidate()

    fun j(index: Int, duration: Long) = scrollToLine(index, duration)

    /** Moves the lyric [delta] ms against the playback, from the offset [offset]. */
    fun k(delta: Number, offset: Number) {
        s = offset.toLong() + delta.toLong()
        invalidate()
    }

    companion object {
        const val SCROLL_DURATION = 640L
        const val TIMELINE_DELAY = 4000L
    }
}
