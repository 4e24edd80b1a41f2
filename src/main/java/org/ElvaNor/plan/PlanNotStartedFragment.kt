package org.elvanor.plan

import android.view.View
import android.widget.TextView
import org.elvanor.arch.base.FullScreenFragment
import org.elvanor.arch.util.AppUtils

/**
 * Tells that the plan did not start: its title ("planTitle") and length ("planYear"), with an
 * error line when "error" is set. The button closes it.
 */
class PlanNotStartedFragment : FullScreenFragment(true) {

    override fun getLayoutId(): Int = R.layout.fragment_plan_not_started

    override fun initView() {
        view?.findViewById<View>(R.id.btn_ok)?.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun initData() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.tv_title).text = arguments?.getString("planTitle") ?: ""
        root.findViewById<TextView>(R.id.tv_content).text = arguments?.getString("planYear") ?: ""
        if (arguments?.getBoolean("error") == true) root.findViewById<View>(R.id.tv_error).visibility = View.VISIBLE
    }
}

/** The plan share screen's texts. */
object PlanShareActivity {
    /** A plan's length as the plan screens show it ("N days in total"). */
    fun getDaysYears(days: Int): String = AppUtils.getQuantityString(org.elvanor.arch.R.plurals.plan_total_day, days)
}
