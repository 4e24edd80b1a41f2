/*
 * An AppCompatEditText whose attribute-taking constructors call e.J and, in right-to-left layouts,
 * align text to the view's start. Every setText call routes its text through AppUtils.formatText.
 */
package org.elvanor.arch.customSystemViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatEditText
import com.bumptech.glide.e
import org.elvanor.arch.util.AppUtils

open class CustomEditText : AppCompatEditText {

    /**
     * This constructor calls super directly rather than chaining to the three-argument form, so it
     * runs neither e.J nor the RTL alignment.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes, android.R.attr.editTextStyle)

    constructor(context: Context, attributes: AttributeSet?, @AttrRes defStyleAttr: Int)
            : super(context, attributes, defStyleAttr) {
        e.J(this, attributes, defStyleAttr)
        if (AppUtils.isRtl()) {
            this.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }
    }

    /**
     * Because it is final, subclasses cannot skip the formatting step.
     */
    final override fun setText(text: CharSequence?, type: TextView.BufferType) {
        super.setText(AppUtils.formatText(text), type)
    }
}
