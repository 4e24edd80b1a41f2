/*
 * Drives a page turn triggered from a screen edge. A one-second CountDownTimer ticking every 50 ms
 * records elapsed time and invalidates the view on each tick, and on finish it turns the page in
 * the direction given by isLeft. After the turn it works out a text index at the new page's start
 * or end and moves the selection or selection handle there according to the view's touch mode. It
 * then refreshes the page and shows the magnifier popup at the matching edge.
 */
package com.example.newbiechen.ireader.widget.page

import android.graphics.RectF
import android.os.CountDownTimer
import android.text.Selection
import com.blankj.utilcode.util.SizeUtils
import org.elvanor.arch.util.AppUtils

class PageTurnTimer(val pageView: PageView) : CountDownTimer(1000, 50) {
    /**
     * Milliseconds elapsed in the countdown; it is -1 initially and again after each finish.
     */
    var tickElapsed = -1L
    /**
     * Sets both the direction of the turn on finish and the side where the magnifier appears.
     */
    var isLeft = false

    /**
     * Width of the edge zone: 72 dp on large screens, 56 dp otherwise.
     */
    val edgeWidth = SizeUtils.dp2px(72f).takeIf { AppUtils.isLargeScreen() } ?: SizeUtils.dp2px(56f)
    val shadowStartColor = 0x3300FF00
    val shadowEndColor = -0x7fff0100
    lateinit var topRect: RectF
    lateinit var bottomRect: RectF

    override fun onFinish() {
        tickElapsed = -1
        if (isLeft) {
            pageView.pageLoader.moveToPrevPage()
        } else {
            pageView.pageLoader.nextPage()
        }
        // Orders the selection bounds so that start <= end even when the selection was made
        // backwards.
        val selectionStart =
            minOf(Selection.getSelectionStart(pageView.text), Selection.getSelectionEnd(pageView.text))
        val selectionEnd =
            maxOf(Selection.getSelectionStart(pageView.text), Selection.getSelectionEnd(pageView.text))
        val currentPageIndex = pageView.getCurrentPageIndex()
        // True only when the current page index lies strictly inside the selection: with a
        // selection of 10..20, index 15 qualifies, but 10 and 20 do not.
        val animating = currentPageIndex in (selectionStart + 1)..<selectionEnd
        var targetIndex = if (isLeft) {
            if (animating) {
                val l = pageView.getCurrentPageIndex()
                // The target is the character after the index, or one further if that character is
                // a space: index 40 with a space at 41 gives 42, otherwise 41.
                val n = l + 1
                // Skip a space right after the position
                if (n >= 0 && n < pageView.text!!.length &&
                    pageView.text!![n] == ' '
                ) (l + 2) else n
            } else {
                pageView.getCurrentPageIndex()
            }
        } else {
            if (animating) {
                val pageEnd =
                    pageView.pageLoader.getPageEndAt(if (pageView.isDoublePage()) 2 else 1)
                // Steps back from the end, skipping a trailing space: an end of 300 with a space
                // at 299 gives 298, otherwise 299.
                val n = pageEnd - 1
                // Skip a space right before the page end
                if (n >= 0 && n < pageView.text!!.length &&
                    pageView.text!![n] == ' '
                ) (pageEnd - 2) else n
            } else {
                pageView.pageLoader.getPageEndAt(if (pageView.isDoublePage()) 2 else 1)
            }
        }
        // Mode 4 extends the existing selection from its start to the target, and modes 5 and 6
        // move the selection handle instead. Any other mode leaves the selection as it is.
        when (pageView.touchMode) {
            4 -> {
                // A target of -1 leaves the selection unchanged, and so does a target equal to the
                // current selection start.
                if (targetIndex != -1) {
                    pageView.spannableText?.let {
                        val pageEnd =
                            Selection.getSelectionStart(it)
                        if (targetIndex != pageEnd) {
                            Selection.setSelection(
                                pageView.spannableText, pageEnd, targetIndex
                            )
                        }
                    }
                }
            }

            5 -> {
                pageView.moveSelectionHandle(targetIndex)
            }

            6 -> {
                pageView.moveSelectionHandle(targetIndex)
            }
        }
        pageView.refreshPage()
        // False only on the last page of a two-page layout with an odd number of page lines; this
        // value is passed to getPageEndPosition.
        val linesPage = !(pageView.isDoublePage() && pageView.pageLoader.pageLines.size % 2 == 1 &&
                pageView.pageLoader.pageIndex == pageView.pageLoader.getPageCount() - 1)
        val location =
            if (AppUtils.isRtl()) {
                if (isLeft) (pageView.getScreenWidth() - edgeWidth).toFloat() else edgeWidth.toFloat()
            } else {
                if (isLeft) edgeWidth.toFloat() else pageView.getScreenWidth() - edgeWidth.toFloat()
            }
        PageView.magnifierPopupOf(pageView).run {
            if (isLeft) {
                showAtLine(location, pageView.pageLoader.getPageStartPosition(false))
            } else {
                showAtLine(location, pageView.pageLoader.getPageEndPosition(linesPage))
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Elapsed time since the start, for example 1000 - 750 = 250 ms, followed by a redraw.
        tickElapsed = 1000 - millisUntilFinished
        pageView.invalidate()
    }
}
