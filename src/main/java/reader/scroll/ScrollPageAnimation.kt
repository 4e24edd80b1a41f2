/*
 * Scrolls reader pages vertically and continuously, using two reusable page-sized bitmap tiles.
 * Touch events and Scroller flings update the touch point, and each drawPage call runs
 * refreshScroll, which turns positionY minus anchorY into a scrollBy distance. scrollBy clamps
 * scrollOffset and shifts the visible tiles. It moves tiles that leave the screen into
 * recycledTiles, then fills any gap by pointing currentBitmap at a recycled tile and asking
 * PageView for nextPage or prevPage. Each tile sits in exactly one of visibleTiles and
 * recycledTiles.
 */
package reader.scroll

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import android.view.VelocityTracker
import com.blankj.utilcode.util.SizeUtils
import com.example.newbiechen.ireader.widget.animation.PageAnimation.Direction
import com.example.newbiechen.ireader.widget.page.PageView
import java.util.ArrayDeque
import java.util.Deque

class ScrollPageAnimation  /**
 * 构造函数
 *
 * @param w              视图的宽
 * @param h              视图的高
 * @param marginTop      顶部 margin
 * @param view           主视图
 * @param pageView       页面视图
 */
constructor(w: Int, h: Int, marginTop: Int, view: PageView, pageView: PageView) :
        PageAnim(w, h, marginTop, view, pageView) {
    /**
     * 获取给定点的速度
     */
    private var velocityTracker: VelocityTracker? = null
    // Invoked whenever scrollBy moves scrollOffset across the end threshold, in either direction.
    var pageChangeCallback: Function0<Unit>? = null
    fun scrollBy(distance: Int) {
        // Clamps so scrollOffset stays within 0..getTotalScrollY(). For example, offset 100 with
        // distance -150 gives delta -100, and offset 900 of total 1000 with distance 300 gives
        // delta 100.
        val delta: Int = if (scrollOffset + distance < 0) {
            -scrollOffset
        } else if (scrollOffset + distance > pageView.getTotalScrollY()) {
            pageView.getTotalScrollY() - scrollOffset
        } else {
            distance
        }
        //更新页面开始偏移
        val prePosY = scrollOffset
        scrollOffset += delta
        // The threshold is getLastPageScroll() minus half the last page's vertical offset; the
        // division binds first. Comparing the old and new offsets against it detects a crossing.
        val wasAtEnd = prePosY >= pageView.pageLoader.getLastPageScroll() -
                pageView.pageLoader.getPageVerticalOffset(pageView.pageLoader.pageLines.size - 1) / 2
        val isAtEnd = scrollOffset >= pageView.pageLoader.getLastPageScroll() -
                pageView.pageLoader.getPageVerticalOffset(pageView.pageLoader.pageLines.size - 1) / 2
        if (wasAtEnd != isAtEnd) {
            pageChangeCallback?.invoke()
        }
        // A negative delta moves every tile down by -delta and refills the gap that opens at the
        // top.
        if (delta < 0) { // 往上移
            // 最顶部的瓦片
            val topTile: PageTile= visibleTiles[0]
            val topPos = topTile.dstRect!!.top + -delta
            // 现有的瓦片往下移
            val iterator = visibleTiles.iterator()
            while (iterator.hasNext()) {
                val tile = iterator.next()
                tile.dstRect!!.top += -delta
                tile.dstRect!!.bottom += -delta
                // Tiles pushed wholly below the screen are recycled. If the last fill was below
                // (direction DOWN), turnPage(true) is called once.
                if (tile.dstRect!!.top >= screenHeight) {
                    // 屏幕下方的bitmap回收
                    recycledTiles.add(tile)
                    iterator.remove()
                    if (direction === Direction.DOWN) {
                        pageView.turnPage(true)
                        direction = Direction.NONE
                    }
                }
            }
            // 往上的时候，填充顶部（确保能分布满屏幕）
            var pos = topPos
            // Each pass stacks one page-high tile above pos. With a 1000 px page and topPos 300,
            // the new tile spans -700..300 and the loop ends.
            while (pos > 0) {
                if (pageView.getCurrentPageHeight() <= 0) {
                    return
                }
                // The gap stays unfilled when there is no page height, when construction has
                // already placed its single tile, or when both tiles are already visible.
                if (initializing && visibleTiles.size == 1) return
                if (recycledTiles.size == 0) {
                    return
                }
                val tileToDraw = recycledTiles.first ?: return
                // currentBitmap points at the tile during nextPage(), so any getCurrentBitmap()
                // call in it returns this tile's bitmap. It is restored if nextPage() fails.
                val previousBitmap = currentBitmap
                currentBitmap = tileToDraw.bitmap
                val newPage = initializing || pageView.nextPage()
                if (!newPage) {
                    currentBitmap = previousBitmap
                    // With no next page, the visible tiles snap back to 0..page height and the
                    // fling stops.
                    visibleTiles.forEach {
                        it.dstRect!!.top = 0
                        it.dstRect!!.bottom = pageView.getCurrentPageHeight()
                    }
                    abortScroll()
                    return
                }
                // The tile leaves recycledTiles only after success and goes to the front, keeping
                // visibleTiles ordered top to bottom.
                recycledTiles.removeFirst()
                visibleTiles.add(0, tileToDraw)
                direction = Direction.UP
                tileToDraw.srcRect!!.top = 0
                tileToDraw.srcRect!!.bottom = pageView.getCurrentPageHeight()
                tileToDraw.dstRect!!.top = pos - pageView.getCurrentPageHeight()
                tileToDraw.dstRect!!.bottom = pos
                pos -= pageView.getCurrentPageHeight()
            }
        } else {
            // 往下移
            // 最底部的瓦片
            val bottomTile: PageTile = visibleTiles[visibleTiles.size - 1]
            val bottomPos = bottomTile.dstRect!!.bottom
            // A non-negative delta becomes a negative margin, shifting tiles up. bottomPos is read
            // before the shift, and fillBelow adds the margin itself.
            fillBelow(bottomPos, -delta)
        }
    }

    companion object {
        init {
            SizeUtils.dp2px(100f)
        }
    }

    /**
     * 当前页面Y坐标位置
     */
    internal var scrollOffset: Int = 0

    //当前 Bitmap
    private var currentBitmap: Bitmap? = null
    private val bgBitmap: Bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565)

    private var currentTile: PageTile? = null
    // Tiles are taken from the head and returned at the tail.
    private val recycledTiles: Deque<PageTile> = ArrayDeque(2)
    private val visibleTiles: MutableList<PageTile> = ArrayList(2)

    // While true, the fill loops accept a tile without calling prevPage/nextPage and stop after
    // the first tile.
    private var initializing = true

    // Must stay below the property declarations, because Kotlin runs initializers in text order
    // and refreshScroll needs the tile collections.
    init {
        repeat(2) {
            recycledTiles.push(PageTile().apply {
                bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565)
                srcRect = Rect(0, 0, screenWidth, screenHeight)
                dstRect = Rect(0, 0, screenWidth, screenHeight)
            })
        }

        // With no tiles yet, this calls fillBelow(0, 0), which places one tile at 0..page height.
        refreshScroll()

        initializing = false
    }

    override fun computeScroll() {
        //true if the scrolling has not finished.
        if (scroller.computeScrollOffset()) {
            val x = scroller.currX
            val y = scroller.currY

            setTouchPoint(x.toFloat(), y.toFloat())

            // Finished flinging
            if (scroller.finalX == x && scroller.finalY == y) {
                anchorY = positionY
                scrolling = false
                pageView.notifyPageScrolled()
            }
            view.postInvalidate()
        }
    }

    override fun abortScroll() {
        if (!scroller.isFinished) {
            scroller.abortAnimation()
            scrolling = false
        }
    }

    // Both lists are walked because a tile may sit in either; bitmaps already recycled are
    // skipped.
    override fun recycleBitmaps() {
        for (tile in visibleTiles) {
            tile.bitmap?.let {
                if (!it.isRecycled) {
                    it.recycle()
                }
            }
        }
        for (tile in recycledTiles) {
            tile.bitmap?.let {
                if (!it.isRecycled) {
                    it.recycle()
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent) {
        val x = event.x.toInt()
        val y = event.y.toInt()

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker!!.addMovement(event)

        setTouchPoint(x.toFloat(), y.toFloat())

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                scrolling = false
                startX = x.toFloat()
                startY = y.toFloat()
                abortScroll()
                anchorY = y.toFloat()
            }
            MotionEvent.ACTION_MOVE -> {
                // Velocity is in pixels per second; fling() on UP reads this last computed value.
                velocityTracker!!.computeCurrentVelocity(1000)
                scrolling = true
                view.postInvalidate()
            }
            MotionEvent.ACTION_UP -> {
                scrolling = false
                // fling() must run before recycle(), since it reads the tracker's velocity.
                fling()
                velocityTracker!!.recycle()
                velocityTracker = null
            }
            MotionEvent.ACTION_CANCEL -> {
                try {
                    velocityTracker!!.recycle()
                    velocityTracker = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getCurrentBitmap(): Bitmap {
        // Non-null only after a fill has assigned a tile's bitmap; before that, !! throws.
        return currentBitmap!!
    }

    override fun drawPage(canvas: Canvas) {

        // Tile positions are updated from the touch point before anything is drawn.
        refreshScroll()

        canvas.drawBitmap(getBgBitmap(), 0f, 0f, null)

        canvas.save()

        canvas.translate(0f, offsetY.toFloat())

        canvas.clipRect(0, 0, screenWidth, screenHeight)
        //当前页面
        for (tile in visibleTiles) {
            currentTile = tile
            canvas.drawBitmap(tile.bitmap!!, tile.srcRect, tile.dstRect!!, null)
        }

        canvas.restore()
    }

    fun getBgBitmap() : Bitmap {
        return bgBitmap
    }

    /**
     * Inserts the first visible screen if there are no tiles yet, otherwise scrolls by the touch distance.
     */
    fun refreshScroll() {
        if (visibleTiles.size == 0) {
            fillBelow(0, 0)

            // Reset direction flag
            direction = Direction.NONE
        } else {
            // Example: positionY 500 with anchorY 450 gives amount 50 and scrollBy(-50), moving
            // the tiles down.
            val amount = (positionY - anchorY).toInt()

            scrollBy(-amount)
        }
    }

    @Synchronized
    override fun fling() {
        // A zero velocity starts no fling. The ±Int.MAX_VALUE y bounds leave all limiting to the
        // clamp in scrollBy.
        if (velocityTracker!!.yVelocity != 0f) {
            scrolling = true
            scroller.fling(
                    0, positionY.toInt(),
                    0, velocityTracker!!.yVelocity.toInt(),
                    0, 0,
                    -Int.MAX_VALUE, Int.MAX_VALUE
            )
        }
    }

    /**
     * Fills the bottom area with new visible tiles (if needed). New tiles are positioned by
     * the margin size.
     */
    fun fillBelow(bottomPos: Int, margin: Int) {
        // 现有的瓦片往上移
        var it = visibleTiles.iterator()
        while (it.hasNext()) {
            val tile = it.next()
            tile.dstRect!!.top += margin
            tile.dstRect!!.bottom += margin

            // Tiles wholly above the screen are recycled. If the last fill was at the top
            // (direction UP), turnPage(false) is called once.
            if (tile.dstRect!!.bottom <= 0) {
                // 移出屏幕，回收
                recycledTiles.add(tile)
                it.remove()
                if (direction === Direction.UP) {
                    pageView.turnPage(false)
                    direction = Direction.NONE
                }

            }
        }

        // Fill up the screen with tiles until we are out of screen
        // 下方出现一片空白，添加bitmap进行填充，确保能填充满
        var pos = bottomPos + margin
        // Example: with screen 1920, page 1920, one tile at 0..1920 and margin -300, the tile
        // moves to -300..1620. A new tile is then placed at 1620..3540 and the loop ends.
        while (pos < screenHeight) {
            if (pageView.getCurrentPageHeight() <= 0) {
                return
            }
            if (initializing && visibleTiles.size == 1) return
            if (recycledTiles.size == 0) {
                return
            }
            val tileToDraw = recycledTiles.first ?: return
            val previousBitmap = currentBitmap
            // As in scrollBy, currentBitmap points at the tile during prevPage() and is restored
            // on failure.
            currentBitmap = tileToDraw.bitmap
            val newPage = initializing || pageView.prevPage()
            if (!newPage) {
                // Failed to turn the page, reset the tiles
                currentBitmap = previousBitmap
                it = visibleTiles.iterator()
                while (it.hasNext()) {
                    val tile = it.next()
                    with(tile.dstRect!!) {
                        top = 0
                        bottom = pageView.getCurrentPageHeight()
                    }
                }
                abortScroll()
                return
            }

            recycledTiles.removeFirst()
            visibleTiles.add(tileToDraw)
            direction = Direction.DOWN
            tileToDraw.srcRect!!.top = 0
            tileToDraw.srcRect!!.bottom = pageView.getCurrentPageHeight()

            with(tileToDraw.dstRect!!) {
                top = pos
                bottom = pos + pageView.getCurrentPageHeight()
            }

            pos += pageView.getCurrentPageHeight()
        }
    }

}
