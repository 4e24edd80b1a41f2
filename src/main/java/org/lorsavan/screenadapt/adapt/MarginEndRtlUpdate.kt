package org.lorsavan.screenadapt.adapt

import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import com.bumptech.glide.d_2

/**
 * Writes d_2.dpToPx(rtlValue) to both the end margin and the right margin (the left one in RTL). Throws if
 * layoutParams is not MarginLayoutParams.
 */
internal class MarginEndRtlUpdate(private val owner: MarginEndAdapter) : () -> Unit {

    override fun invoke() {
        MarginLayoutParamsCompat.setMarginEnd(
            owner.view.layoutParams as ViewGroup.MarginLayoutParams,
            d_2.dpToPx(owner.rtlValue)
        )
        val params = owner.view.layoutParams!! as ViewGroup.MarginLayoutParams
        if (owner.view.layoutDirection == View.LAYOUT_DIRECTION_RTL) params.leftMargin = d_2.dpToPx(owner.rtlValue)
        else params.rightMargin = d_2.dpToPx(owner.rtlValue)

        owner.view.requestLayout()
    }
}
