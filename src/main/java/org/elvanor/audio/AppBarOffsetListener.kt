/*
 * Fades a toolbar title and a header block as an AppBarLayout collapses, on an AudioDetailActivity
 * for kind 0 and a BookDetailActivity otherwise; the activity must be of that type or the cast
 * throws. Each callback turns the offset into the height still shown and sets both alphas from it.
 */
package org.elvanor.audio

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import carbon.custom.LoadingLayout
import com.blankj.utilcode.util.d0_2
import com.google.android.material.appbar.AppBarLayout
import org.elvanor.arch.base.BaseActivity
import org.elvanor.book.BookDetailActivity

class AppBarOffsetListener : AppBarLayout.OnOffsetChangedListener {

    val activity: BaseActivity

    val kind: Int

    var wasAboveThreshold = false

    /**
     * -1 means not yet read; the range is cached on the first callback and never re-read.
     */
    var totalScrollRange = -1

    constructor(activity: BaseActivity, kind: Int) {
        this.activity = activity
        this.kind = kind
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (totalScrollRange == -1) totalScrollRange = appBarLayout.totalScrollRange
        // verticalOffset runs from 0 (expanded) to -range (collapsed), so with range 400 and
        // offset -300, sum is 100, half 200 and offsetDelta 0.5; fully collapsed gives 1.
        val sum = totalScrollRange + verticalOffset
        val half = totalScrollRange / 2
        val offsetDelta = 1f - sum.toFloat() / half.toFloat()

        when (kind) {
            0 -> {
                (activity as AudioDetailActivity).run {
                    val loading = findViewById<LoadingLayout>(R.id.loading_layout)
                    // The title fade is skipped while d0_2.U returns true for the loading layout;
                    // the header fade below still runs.
                    if (!d0_2.U(loading)) run {
                        if (sum > half && !wasAboveThreshold) {
                            wasAboveThreshold = true
                            titleView?.alpha = 0f
                        } else {
                            titleView?.alpha = offsetDelta
                            wasAboveThreshold = false
                        }
                    }
                    // Header alpha is the visible fraction: 1 when expanded, 0 when collapsed.
                    findViewById<ConstraintLayout>(R.id.top_content)?.alpha = sum.toFloat() / totalScrollRange.toFloat()
                }
            }

            else -> {
                (activity as BookDetailActivity).run {
                    if (sum > half && !wasAboveThreshold) {
                        wasAboveThreshold = true
                        findViewById<TextView>(org.elvanor.book.R.id.tv_title_toolbar)?.alpha = 0f
                    } else {
                        findViewById<TextView>(org.elvanor.book.R.id.tv_title_toolbar)?.alpha = offsetDelta
                        wasAboveThreshold = false
                    }
                    findViewById<carbon.widget.ConstraintLayout>(org.elvanor.book.R.id.top_content)?.alpha = sum.toFloat() / totalScrollRange.toFloat()
                }
            }
        }
    }
}
