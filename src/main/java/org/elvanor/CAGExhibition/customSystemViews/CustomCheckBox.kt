/*
 * A check box that runs e.J with its attributes and style when it is created. Every text it is
 * given passes through AppUtils.legacyLanguageCodes before it is stored.
 */
package org.elvanor.CAGExhibition.customSystemViews

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatCheckBox
import com.bumptech.glide.e
import org.elvanor.arch.util.AppUtils

class CustomCheckBox @JvmOverloads  constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = android.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attributeSet, defStyleAttr) {

    init {
        e.J(this, attributeSet, defStyleAttr)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        var tempText = text
        tempText = AppUtils.legacyLanguageCodes(tempText)
        super.setText(tempText, type)
    }
}
