package org.lorsavan.screenadapt.adapt

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * Keeps a view's content to a readable column on a large screen: side insets of [marginDp], and
 * in landscape also 1/[columns] of the screen width each side. [kind] 1 insets by padding (a text
 * or list view keeps its full-width background), 0 by margins. The (view, marginDp, maxWidthDp)
 * form caps the content at [maxWidthDp], centred, with at least [marginDp] each side.
 */
class ScreenItem @JvmOverloads constructor(
    val marginDp: Float,
    val columns: Int,
    val kind: Int,
    view: View,
    val maxWidthDp: Float = 0f,
) : ViewAttachAdapter(view) {

    /** A content view: padded like text, with no extra inset. */
    constructor(view: View) : this(0f, 0, 1, view)

    constructor(view: View, marginDp: Float, maxWidthDp: Float) : this(marginDp, 0, 1, view, maxWidthDp)

    override fun adapt() {
        val screenWidth = ScreenUtils.getScreenWidth()
        var side = SizeUtils.dp2px(marginDp)
        if (maxWidthDp > 0f) {
            side = maxOf(side, (screenWidth - SizeUtils.dp2px(maxWidthDp)) / 2)
        } else if (columns > 0 &&
            view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            side += screenWidth / columns
        }
        if (kind == 1) {
            view.setPaddingRelative(side, view.paddingTop, side, view.paddingBottom)
        } else {
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.marginStart = side
                it.marginEnd = side
                view.layoutParams = it
            }
        }
    }

    fun adjust() = adapt()

    fun attach() = adapt()
}
