/*
 * A SwitchCompat that passes its XML attributes to e.J from both attribute-taking constructors.
 * Each setText call sends its text through AppUtils.formatText.
 */
package org.elvanor.arch.customSystemViews

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.bumptech.glide.e
import org.elvanor.arch.util.AppUtils

class CustomSwitchCompat : SwitchCompat {

    constructor(context: Context) : super(context)

    /**
     * This passes 0 as the style attribute to e.J, even though super(context, attrs) resolves
     * SwitchCompat's own default style.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        e.J(this, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, androidAttrs: Int)
            : super(context, attrs, androidAttrs) {
        e.J(this, attrs, androidAttrs)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        super.setText(AppUtils.formatText(text), type)
    }

}
