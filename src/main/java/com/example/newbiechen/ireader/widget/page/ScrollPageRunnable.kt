/*
 * Scrolls by scrollOffset and redraws only when the current page animation is a ScrollPageAnim,
 * then clears isScrolling in every case.
 */
package com.example.newbiechen.ireader.widget.page

import animation.ScrollPageAnim

class ScrollPageRunnable(val pageView: PageView) : Runnable {
    var scrollOffset = 0
    var isScrolling = false

    override fun run() {
        pageView.pageAnim?.let {
            if (it is ScrollPageAnim) {
                it.scrollBy(scrollOffset)
                pageView.invalidate()
            }
        }
        isScrolling = false
    }
}
