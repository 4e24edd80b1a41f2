package org.lorsavan.screenadapt.adapt

import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import com.bumptech.glide.d_2

/**
 * Writes d_2.S(rtlValue) to both the start and left margins. Throws if layoutParams is not
 * MarginLayoutParams.
 */
internal class MarginStartRtlUpdate(private val owner: MarginStartAdapter) : () -> Unit {

    override fun invoke() {
        MarginLayoutParamsCompat.setMarginStart(
            owner.view.layoutParams as ViewGroup.MarginLayoutParams,
            d_2.S(owner.rtlValue)
        )
        (owner.view.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = d_2.S(owner.rtlValue)
        owner.view.requestLayout()
    }
}
