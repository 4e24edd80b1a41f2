/*
 * Settles nested-scroll conflicts by telling the parent whether it may intercept touches. On down,
 * interception is blocked; on each move, the dominant axis decides; on up or cancel, it is
 * released again.
 */
package org.elvanor.arch.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class MyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var lastTouchX = 0
    private var lastTouchY = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x.toInt()
                lastTouchY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val currentX = ev.x.toInt()
                val currentY = ev.y.toInt()
                // The move is compared with the down point, not with the previous move. For
                // example, down at (100,100) and move to (60,110) gives dx 40 > dy 10, so the
                // gesture counts as horizontal; canScrollHorizontally(40) asks about scrolling
                // toward the end, and the parent may intercept only if this list cannot.
                if (Math.abs(currentX - lastTouchX) > Math.abs(currentY - lastTouchY)) {
                    parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(lastTouchX - currentX))
                } else {
                    parent.requestDisallowInterceptTouchEvent(canScrollVertically(lastTouchY - currentY))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(
                false
            )
        }
        return super.dispatchTouchEvent(ev)
    }
}
