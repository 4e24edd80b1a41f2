/*
 * Scrolls nested content but ignores focus requests from its descendants, so focusing a child does
 * not scroll it into view.
 */
package org.elvanor.plan.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

class NoRequestChildFocusScrollView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defId: Int = 0,
) : NestedScrollView(context, attributeSet, defId) {
    /**
     * Because super is never called, the request also does not reach this view's own parent.
     */
    override fun requestChildFocus(child: View?, focused: View?) {
        /**
         * do nothing
         */
    }
}
