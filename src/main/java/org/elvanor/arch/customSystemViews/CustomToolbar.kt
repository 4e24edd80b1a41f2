/*
 * A Toolbar that sends every title given to setTitle(CharSequence) through AppUtils.formatText.
 * Its constructors add nothing beyond the superclass.
 */
package org.elvanor.arch.customSystemViews

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.appcompat.widget.Toolbar
import org.elvanor.arch.util.AppUtils

open class CustomToolbar : Toolbar {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes)

    constructor(context: Context, attributes: AttributeSet?, @AttrRes defStyleAttr: Int)
            : super(context, attributes, defStyleAttr) {
    }

    /**
     * Toolbar.setTitle(int) resolves the string and calls this overload, so titles given as
     * resources are formatted too.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(AppUtils.formatText(title))
    }
}
