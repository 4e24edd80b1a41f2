/*
 * An ExpandTextView that applies an AppUtils-chosen line-spacing multiplier once in its
 * constructor, keeping the current extra spacing, and formats text on every setText.
 */
package org.elvanor.arch.customSystemViews

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import carbon.custom.ExpandTextView
import org.elvanor.arch.util.AppUtils

class CustomExpandTextView : ExpandTextView {

    /**
     * This is initialised after the super call and before the constructor body, so it is ready for
     * setLineSpacing. Alternate spacing is tested first, so with both flags true the value is 1.1.
     */
    val lineSpacing =
        if (AppUtils.usesAlternateLineSpacing()) {
            1.1f
        } else if (AppUtils.usesCustomTypeface()) {
            1.4f
        } else {
            1.2f
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle)
            : super(context, attrs, defStyleAttr) {
        setLineSpacing(lineSpacingExtra, lineSpacing)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        super.setText(AppUtils.formatText(text), type)
    }

}
