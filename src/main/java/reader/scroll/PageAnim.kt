package reader.scroll

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import com.example.newbiechen.ireader.widget.animation.PageAnimation
import com.example.newbiechen.ireader.widget.page.PageView

/**
 * The base of the reader's page animations: the view's size, the page area below the header
 * (marginTop), the touch points and the scroller that finishes a turn or a fling.
 */
abstract class PageAnim(w: Int, h: Int, marginTop: Int, val view: PageView, val pageView: PageView) : PageAnimation() {
    /** Size of the bitmaps: the whole view. */
    val viewWidth = w
    val viewHeight = h

    /** Size of the page area, between header and footer. */
    val screenWidth = w
    val screenHeight = h - marginTop * 2
    val offsetY = marginTop

    val scroller = Scroller(view.context, LinearInterpolator())
    var direction = Direction.NONE
    var scrolling = false

    var startX = 0f
    var startY = 0f
    var positionX = 0f
    var positionY = 0f
    var anchorX = 0f
    var anchorY = 0f

    fun setTouchPoint(x: Float, y: Float) {
        anchorX = positionX
        anchorY = positionY
        positionX = x
        positionY = y
    }

    abstract fun computeScroll()
    abstract fun abortScroll()
    abstract fun recycleBitmaps()
    abstract fun onTouchEvent(event: MotionEvent)
    abstract fun getCurrentBitmap(): Bitmap
    abstract fun drawPage(canvas: Canvas)
    abstract fun fling()

    // The short names the reader screen's volume keys use.
    fun a() = abortScroll()
    var k: Float
        get() = startX
        set(value) { startX = value }
    var l: Float
        get() = startY
        set(value) { startY = value }
    var o: Float
        get() = anchorY
        set(value) { anchorY = value }
    fun h(x: Float, y: Float) = setTouchPoint(x, y)
    fun g(direction: Direction) { this.direction = direction }
    fun i() = fling()
}

/** The bitmap an animation draws the current page from. */
val PageAnim.currentBitmap: Bitmap get() = getCurrentBitmap()

/** The vertical scroll animation, under the name the bookmark list uses. */
typealias ScrollPageAnim = ScrollPageAnimation

/** One page bitmap of the vertical scroll, with the part of it shown and where. */
class PageTile {
    var bitmap: Bitmap? = null
    var srcRect: android.graphics.Rect? = null
    var dstRect: android.graphics.Rect? = null
}
