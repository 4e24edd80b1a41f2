package org.lorsavan.screenadapt.adapt

import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import com.bumptech.glide.d_2

/**
 * Writes d_2.S(ltrValue) to both the end and right margins. Throws if layoutParams is not
 * MarginLayoutParams.
 */
internal class MarginEndLtrUpdate(private val owner: MarginEndAdapter) : () -> Unit {

    override fun invoke() {
        MarginLayoutParamsCompat.setMarginEnd(
            owner.view.layoutParams as ViewGroup.MarginLayoutParams,
            d_2.S(owner.ltrValue)
        )
        (owner.view.layoutParams!! as ViewGroup.MarginLayoutParams).rightMargin = d_2.S(owner.ltrValue)
        owner.view.requestLayout()
    }
}
