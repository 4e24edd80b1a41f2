/*
 * Runnable posted for the reader, with the flag choosing the work: 0 re-enters immersive mode only
 * when d0_2.B returns null and the top menu is not visible, 1 always re-enters immersive mode, and
 * other values reapply the page view's theme.
 */
package org.elvanor.book

import android.view.View
import com.blankj.utilcode.util.d0_2
import org.elvanor.plan.PlanViewUtils
import views.AppHelper

class BookReadDelayedTask(private val activity: BookReadActivity, private val flag: Int) : Runnable {
    override fun run() {

        when (flag) {
            0 -> {
                if (d0_2.B(activity.supportFragmentManager, null, false) == null
                        && AppHelper.findTopMenu(activity).visibility != View.VISIBLE) {
                    PlanViewUtils.setImmersiveUi(activity)
                }
            }

            1 -> {
                PlanViewUtils.setImmersiveUi(activity)
            }

            else -> {
                AppHelper.findPageView(activity).applyTheme()
            }
        }


    }
}
