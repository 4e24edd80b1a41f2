package org.lorsavan.screenadapt.adapt

import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import com.bumptech.glide.d_2

/**
 * Writes d_2.dpToPx(ltrValue) to both the start margin and the left margin (the right one in RTL). Throws if
 * layoutParams is not MarginLayoutParams.
 */
internal class MarginStartLtrUpdate(private val owner: MarginStartAdapter) : () -> Unit {

    override fun invoke() {
        MarginLayoutParamsCompat.setMarginStart(
            owner.view.layoutParams as ViewGroup.MarginLayoutParams,
            d_2.dpToPx(owner.ltrValue)
        )
        val params = owner.view.layoutParams as ViewGroup.MarginLayoutParams
        if (owner.view.layoutDirection == View.LAYOUT_DIRECTION_RTL) params.rightMargin = d_2.dpToPx(owner.ltrValue)
        else params.leftMargin = d_2.dpToPx(owner.ltrValue)
        owner.view.requestLayout()
    }
}
