/*
 * Hides the soft keyboard of the hosting activity on every touch event dispatched to this layout,
 * then dispatches the event normally so children still receive it.
 */
package org.elvanor.plan.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
class HideKbRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Hide the soft keyboard on any touch
        ActivityUtils.getActivityByContext(context)?.also {
            KeyboardUtils.hideSoftInput(it)
        }
        return super.dispatchTouchEvent(event)
    }


}
