package org.lorsavan.screenadapt.adapt

import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import com.bumptech.glide.d_2

/**
 * Writes d_2.S(rtlValue) to both the end and right margins. Throws if layoutParams is not
 * MarginLayoutParams.
 */
internal class MarginEndRtlUpdate(private val owner: MarginEndAdapter) : () -> Unit {

    override fun invoke() {
        MarginLayoutParamsCompat.setMarginEnd(
            owner.view.layoutParams as ViewGroup.MarginLayoutParams,
            d_2.S(owner.rtlValue)
        )
        (owner.view.layoutParams!! as ViewGroup.MarginLayoutParams).rightMargin = d_2.S(owner.rtlValue)

        owner.view.requestLayout()
    }
}
