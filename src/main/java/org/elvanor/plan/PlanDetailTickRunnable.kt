/*
 * A Runnable for the started plan page with two jobs, chosen by mode. Mode 0 widens the tick
 * stroke of the page's TickView to 4 dp by reaching its private mPaintTick paint through
 * reflection. Any other mode hides the plan complete layout and closes the activity.
 */
package org.elvanor.plan

import android.graphics.Paint
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.github.teldenor.library.TickView
import app.helper.AppViewUtils
import java.lang.reflect.Field

class PlanDetailTickRunnable(val fragment: PlanDetailStartedFragment, val mode: Int) :
        Runnable {
    override fun run() {
        when (mode) {
            0 -> {
    val tickView: TickView? = fragment.view?.findViewById<TickView>(R.id.tick_view)
    if (tickView != null) {
        // dp2px converts 4 dp to pixels for the current screen density.
        val strokeWidth = SizeUtils.dp2px(4.0f)
        try { // get the mPaintTick field and set its stroke width
            // If the field is missing or is not a Paint, the exception is printed and the tick
            // keeps its default stroke.
            val field: Field = TickView::class.java.getDeclaredField("mPaintTick")
            field.isAccessible = true
            val paint: Paint = field.get(tickView) as Paint
            paint.strokeWidth = strokeWidth.toFloat()
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }
            }
            else -> {
    if (AppViewUtils.findPlanCompleteLayout(fragment) != null) AppViewUtils.findPlanCompleteLayout(fragment)!!.visibility = View.GONE
    // 关闭页面
    if (fragment.activity != null) fragment.requireActivity().finish()
            }
        }
    }

}
