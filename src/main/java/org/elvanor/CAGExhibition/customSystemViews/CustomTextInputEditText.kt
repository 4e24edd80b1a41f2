/*
 * A text input field that passes every text set on it through AppUtils.legacyLanguageCodes. When
 * built with attributes, it runs e.J, aligns its text to the view's start in right-to-left
 * layouts, and makes itself focusable, including by touch.
 */
package org.elvanor.CAGExhibition.customSystemViews

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.bumptech.glide.e
import com.google.android.material.textfield.TextInputEditText
import org.elvanor.arch.util.AppUtils

class CustomTextInputEditText : TextInputEditText {

    /**
     * This context-only form skips e.J, the right-to-left alignment and both focus settings.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) :
            this(context, attributeSet, android.R.attr.editTextStyle)

    constructor(context: Context, attributeSet: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        e.J(this, attributeSet, defStyleAttr)
        if (AppUtils.isRtlLayout()) {
            textAlignment = TEXT_ALIGNMENT_VIEW_START
        }
        isFocusableInTouchMode = true
        isFocusable = true
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        var tempText = text
        tempText = AppUtils.legacyLanguageCodes(tempText)
        super.setText(tempText, type)
    }
}
