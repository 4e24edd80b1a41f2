/*
 * An AutoEllipsizeView that, while being built, forces right-to-left text direction when
 * AppUtils.isRtl() is true and picks a default line-spacing multiplier from AppUtils flags. Every
 * setText call passes its text through AppUtils.formatText before the superclass gets it.
 */
package org.elvanor.arch.customSystemViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import carbon.custom.AutoEllipsizeView
import com.bumptech.glide.e
import org.elvanor.arch.util.AppUtils

class CustomAutoEllipsizeView : AutoEllipsizeView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle)
            : super(context, attrs, defStyleAttr) {
        e.J(this, attrs, defStyleAttr)
        if (AppUtils.isRtl()) {
            textDirection = View.TEXT_DIRECTION_RTL
        }
        // Only adjust the spacing when no custom multiplier is set
        if (lineSpacingMultiplier == 1f) {
            // The alternate-spacing check is tested before the custom-typeface check. With both
            // true the multiplier is 1.1; with neither it is 1.2. The current lineSpacingExtra is
            // kept.
            val defaultMultiplier = if (AppUtils.usesAlternateLineSpacing()) {
                1.1f
            } else if (AppUtils.usesCustomTypeface()) {
                1.4f
            } else {
                1.2f
            }
            setLineSpacing(lineSpacingExtra, defaultMultiplier)
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(AppUtils.formatText(text), type)
    }

}
