/*
 * Draws a thin split_line-colored rule under every child of a RecyclerView. getItemOffsets
 * reserves 0.5dp below each item, and onDraw paints the divider into that strip. The insets swap
 * sides in right-to-left layouts.
 */
package org.elvanor.arch.view.itemdecoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import kotlin.math.roundToInt
import org.elvanor.arch.R.color
import org.elvanor.arch.util.AppUtils

class DividerDecoration(
    private val endInset: Int = 0,
    private val startInset: Int = 0
) : RecyclerView.ItemDecoration() {

    /**
     * Scratch rect refilled for each child in onDraw.
     */
    private val childBounds: Rect = Rect()
    private val divider: ColorDrawable =
        ColorDrawable(ContextCompat.getColor(Utils.getApp(), color.split_line))

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        // The same SizeUtils.dp2px(0.5f) value sets the drawn strip's height in onDraw, so the
        // rule fills exactly the reserved gap.
        outRect.set(0, 0, 0, SizeUtils.dp2px(0.5f))
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || divider == null) return
        canvas.save()

        val width: Int = parent.width
        val left: Int
        val right: Int

        // Example with width 1080, endInset 16 and startInset 32: left-to-right draws from 16 to
        // 1048, and right-to-left draws from 32 to 1064.
        if (AppUtils.isRtl()) {
            left = startInset
            right = width - endInset
        } else {
            left = endInset
            right = width - startInset
        }

        // Draw a divider along the bottom edge of each attached child.
        val numViews = parent.childCount
        for (i in 0 until numViews) {
            val child = parent.getChildAt(i)
            // The decorated bounds include the 0.5dp offset, so the bottom edge is the bottom of
            // the reserved strip.
            parent.getDecoratedBoundsWithMargins(child, childBounds)

            // Adding translationY keeps the divider under an item while the item is translated,
            // for example during an animation.
            val bottom = childBounds.bottom + child.translationY.roundToInt()
            val top = bottom - SizeUtils.dp2px(0.5f)
            divider?.setBounds(left, top, right, bottom)
            divider?.draw(canvas)
        }

        canvas.restore()
    }

}
