/*
 * A LinearLayout that can cut its children off from touch. With enableTouch false it intercepts
 * every event, so no child receives any.
 */
package org.elvanor.arch.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class EnableLinearLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, defId: Int = 0)
    : LinearLayout(context, attributeSet, defId) {
    var enableTouch: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (enableTouch) {
            super.onInterceptTouchEvent(ev)
        } else {
            true
        }
    }
}
