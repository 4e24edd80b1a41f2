/*
 * Redraws the header and page info onto the scroll animation's background bitmap, then invalidates
 * the view and notifies every page scroll listener.
 */
package com.example.newbiechen.ireader.widget.page

import android.graphics.Canvas
import animation.ScrollPageAnim
import animation.bgBitmap

internal class PageViewPrepareAnim(private val pageView: PageView) : () -> Unit {

    override fun invoke() {
            pageView.run {
                redrawBitmaps()
            }
    }

    private fun PageView.redrawBitmaps() {
        // pageAnim must be a ScrollPageAnim here or the cast throws; each draw call wraps the same
        // bitmap in a new Canvas.
        drawHeader(Canvas((pageAnim as ScrollPageAnim).bgBitmap))
        drawPageInfo(Canvas((pageAnim as ScrollPageAnim).bgBitmap))        //更新画布
        invalidate()
        for (listener in pageScrollListeners) {
            listener.onPageScrolled()
        }
    }
}
