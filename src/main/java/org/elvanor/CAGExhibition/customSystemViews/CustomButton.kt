/*
 * A button whose text passes through AppUtils.legacyLanguageCodes every time it is set. When it is
 * built with attributes, it also runs e.J on itself with those attributes and style.
 */
package org.elvanor.CAGExhibition.customSystemViews

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatButton
import com.bumptech.glide.e
import org.elvanor.arch.util.AppUtils

class CustomButton : AppCompatButton {

    constructor(context: Context) : super(context)

    /**
     * Inflation from layout XML lands here and falls back to the platform button style. The
     * context-only constructor above skips e.J.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, android.R.attr.buttonStyle)

    constructor(context: Context, attributeSet: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attributeSet, defStyleAttr
    ) {
        e.J(this, attributeSet, defStyleAttr)
    }

    override fun setText(text: CharSequence?, type: BufferType) {
        var tempText = text
        tempText = AppUtils.legacyLanguageCodes(tempText)
        super.setText(tempText, type)
    }
}
