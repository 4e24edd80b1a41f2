/*
 * Applies the same touch arbitration to a list nested in a vertical scroller. A horizontal drag is
 * kept here only if a shown ViewPager or RecyclerView under the finger can scroll that way, or if
 * interceptEnabled is set. A vertical drag is kept only while this list can scroll vertically. The
 * down point stays fixed for the whole gesture.
 */
package org.elvanor.arch.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/*
需要让横向的RecyclerView在ScrollView中正常横竖滑动
 */
class RecyclerView2 : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes)

    constructor(context: Context, attributes: AttributeSet?, defStyleAttr: Int) : super(
        context, attributes, defStyleAttr
    )

    /**
     * keep last touchX
     */
    private var lastTouchX = 0f

    private var lastTouchY = 0f


    /**
     * When true, every horizontally dominant move stops the parent from intercepting, even if no
     * child under the finger can scroll.
     */
    var interceptEnabled: Boolean = false

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                lastTouchY = event.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val currentX = event.x
                val currentY = event.y
                val diffX = abs(currentX - lastTouchX)
                val diffY = abs(currentY - lastTouchY)
                if (diffX > diffY) {
                    if (diffX > diffY) {
                        // Raw screen coordinates are passed because the children are hit-tested
                        // against their global visible rects.
                        val hasHorizontal =
                            hasHorizontalScrollableChild(
                                this, event.rawX.toInt(), event.rawY.toInt(), currentX
                            )
                        if (hasHorizontal || interceptEnabled) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                } else {
                    parent.requestDisallowInterceptTouchEvent(canScrollVertically((lastTouchY - currentY).toInt()))
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Walks the children from last to first, considering only shown views whose global visible
     * rect contains the raw point; the root passed in is never tested itself. A hit ViewPager or
     * RecyclerView that can scroll in the drag direction returns true. The direction is lastTouchX
     * - currentX: for example, down at x 200 and now at 150 gives 50, which asks whether the child
     * can scroll toward its end.
     */
    private fun hasHorizontalScrollableChild(
        viewGroup: ViewGroup, x: Int, y: Int, currentX: Float
    ): Boolean {
        val childCount = viewGroup.childCount - 1
        for (i in childCount downTo 0) {
            val child = viewGroup.getChildAt(i)
            if (child.isShown) {
                val rect = Rect()
                child.getGlobalVisibleRect(rect)
                val contains = rect.contains(x, y)
                if (contains) {
                    if ((child is ViewPager || child is RecyclerView) &&
                        child.canScrollHorizontally((lastTouchX - currentX).toInt())
                    ) {
                        return true
                    }
                }
                // A hit ViewPager or RecyclerView that cannot scroll is still searched, so a
                // scrollable view nested inside it can count.
                if (child is ViewGroup && contains) {
                    val result = hasHorizontalScrollableChild(child, x, y, currentX)
                    if (result) {
                        return true
                    }
                }
            }
        }
        return false
    }
}
