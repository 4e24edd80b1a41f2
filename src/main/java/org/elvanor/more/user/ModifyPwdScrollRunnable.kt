/*
 * Runnable for the password-change screen with two jobs chosen by mode. Mode 0 turns on hint
 * animation for three input fields. Any other mode runs after a layout change: it records each of
 * two fields' first known bottom edge in the activity's shared viewBottoms map, then shifts the
 * view from e.B(activity) so that the focused field goes back to where it first sat.
 */
package org.elvanor.more.user

import android.widget.EditText
import com.bumptech.glide.e
import com.facebook.appevents.cloudbridge.d_2

class ModifyPwdScrollRunnable(
    val activity: UserModifyPwdActivity,
    val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                d_2.L(activity).setHintAnimationEnabled(true)
                d_2.K(activity).setHintAnimationEnabled(true)
                d_2.J(activity).setHintAnimationEnabled(true)
            }
            else -> {
                // Reused buffer for getLocationOnScreen; index 1 holds the view's top y on screen.
                val position = IntArray(2)
                // 各输入框最初的底部位置
                val cachedViews: HashMap<Int, Float> = activity.viewBottoms
                // 当输入法弹上来时，根据聚焦输入框位置的变化平移界面
                val views = arrayListOf(d_2.v(activity), d_2.u(activity))
                var focusedView: EditText? = null
                views.forEach { view ->
                    if (view.hasFocus()) {
                        focusedView = view
                    }
                    view.getLocationOnScreen(position)
                    // Only the first measurement is kept, keyed by hashCode, so later runs compare
                    // against the position from before the keyboard moved anything.
                    if (cachedViews[view.hashCode()] == null) {
                        cachedViews[view.hashCode()] = (position[1] + view.height).toFloat()
                    }
                }

                if (focusedView != null) {
                    val view = focusedView!!
                    view.getLocationOnScreen(position)
                    if (view.hasFocus()) {
                        // Example: the field first ended at y=1500 and now ends at 900, so
                        // translationY becomes 600. If the field has not moved up, or has moved
                        // down, the shift is reset to 0.
                        if (cachedViews[view.hashCode()]!! > position[1] + view.height) {
                            e.B(activity)?.translationY = cachedViews[view.hashCode()]!! - (position[1] + view.height).toFloat()
                        } else {
                            e.B(activity)?.translationY = 0f
                        }
                    }
                } else e.B(activity)?.translationY = 0f
            }
        }
    }
}
