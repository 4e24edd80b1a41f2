package reader.scroll

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.example.newbiechen.ireader.widget.page.PageView
import kotlin.math.abs

/**
 * The horizontal page turns: [mode] 1 slides both pages, 2 and 3 lay the turning page over the
 * other with a shadow at its edge, 4 turns at once. The page view draws the page to show into
 * [getCurrentBitmap]; the page that is left stays in [q] until the turn ends.
 */
class CurlPageAnim(w: Int, h: Int, marginTop: Int, view: PageView, pageView: PageView, val mode: Int) :
    PageAnim(w, h, marginTop, view, pageView) {

    private var curBitmap: Bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565)
    private var nextBitmap: Bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565)
    private val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
    private val shadow = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(0x66000000, Color.TRANSPARENT))
    private var moved = false
    private var turned = false
    private var cancel = false

    /** The bitmap the page view draws the shown page into (header, text and page info). */
    val q: Bitmap get() = nextBitmap

    override fun getCurrentBitmap(): Bitmap = nextBitmap

    /** Keeps the page that is left as the one turned away; the new page goes into the other bitmap. */
    fun changePage() {
        val bitmap = curBitmap
        curBitmap = nextBitmap
        nextBitmap = bitmap
    }

    override fun onTouchEvent(event: MotionEvent) {
        setTouchPoint(event.x, event.y)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                abortScroll()
                startX = event.x
                startY = event.y
                moved = false
                turned = false
                cancel = false
                direction = Direction.NONE
            }
            MotionEvent.ACTION_MOVE -> {
                if (!moved && abs(event.x - startX) > touchSlop) {
                    moved = true
                    direction = if (event.x < startX) Direction.NEXT else Direction.PRE
                    turned = pageView.startTurn(direction == Direction.NEXT)
                    if (!turned) direction = Direction.NONE
                }
                if (turned) {
                    scrolling = true
                    view.invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (turned) {
                    // A drag that ends back on the side it started from keeps the old page.
                    cancel = if (direction == Direction.NEXT) event.x > startX else event.x < startX
                    fling()
                }
            }
        }
    }

    /** Runs the turn to its end, or back when it is cancelled. */
    override fun fling() {
        if (direction == Direction.NONE) return
        if (!turned) {
            turned = pageView.startTurn(direction == Direction.NEXT)
            if (!turned) return
        }
        scrolling = true
        val target = when {
            cancel -> startX
            direction == Direction.NEXT -> startX - viewWidth
            else -> startX + viewWidth
        }
        val duration = if (mode == 4) 0 else 400 * abs(target - positionX).toInt() / viewWidth.coerceAtLeast(1)
        scroller.startScroll(positionX.toInt(), 0, (target - positionX).toInt(), 0, duration)
        view.invalidate()
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            setTouchPoint(scroller.currX.toFloat(), scroller.currY.toFloat())
            if (scroller.isFinished) finishTurn()
            view.postInvalidate()
        } else if (scrolling && scroller.isFinished) {
            finishTurn()
        }
    }

    private fun finishTurn() {
        scrolling = false
        if (cancel) {
            changePage()
            pageView.cancelTurn(direction == Direction.NEXT)
        }
        direction = Direction.NONE
        turned = false
        cancel = false
        pageView.notifyPageScrolled()
    }

    override fun abortScroll() {
        if (!scroller.isFinished) {
            scroller.abortAnimation()
            finishTurn()
        }
    }

    override fun drawPage(canvas: Canvas) {
        if (!scrolling || direction == Direction.NONE) {
            canvas.drawBitmap(nextBitmap, 0f, 0f, null)
            return
        }
        val dx = (positionX - startX).coerceIn(-viewWidth.toFloat(), viewWidth.toFloat())
        val width = viewWidth.toFloat()
        if (direction == Direction.NEXT) {
            // The page left slides off to the left over (or beside) the new one.
            if (mode == 1) canvas.drawBitmap(nextBitmap, width + dx, 0f, null) else canvas.drawBitmap(nextBitmap, 0f, 0f, null)
            canvas.drawBitmap(curBitmap, minOf(dx, 0f), 0f, null)
            drawShadow(canvas, width + minOf(dx, 0f))
        } else {
            // The previous page comes in from the left.
            if (mode == 1) canvas.drawBitmap(curBitmap, maxOf(dx, 0f), 0f, null) else canvas.drawBitmap(curBitmap, 0f, 0f, null)
            canvas.drawBitmap(nextBitmap, maxOf(dx, 0f) - width, 0f, null)
            drawShadow(canvas, maxOf(dx, 0f))
        }
    }

    private fun drawShadow(canvas: Canvas, edge: Float) {
        if (mode == 1) return
        shadow.setBounds(edge.toInt(), 0, edge.toInt() + 30, viewHeight)
        shadow.draw(canvas)
    }

    override fun recycleBitmaps() {
        if (!curBitmap.isRecycled) curBitmap.recycle()
        if (!nextBitmap.isRecycled) nextBitmap.recycle()
    }
}
