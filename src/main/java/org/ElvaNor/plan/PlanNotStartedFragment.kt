package org.elvanor.plan

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import org.elvanor.arch.base.FullScreenFragment
import org.elvanor.arch.util.AppUtils

/**
 * Tells that the plan did not start: its title ("planTitle") and length ("planYear"), with an
 * error line when "error" is set. The button closes it. Its few views are made here.
 */
class PlanNotStartedFragment : FullScreenFragment(true) {

    override fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = SizeUtils.dp2px(24f)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { textSize = 18f; text = arguments?.getString("planTitle") ?: "" })
            addView(TextView(context).apply { text = arguments?.getString("planYear") ?: "" })
            if (arguments?.getBoolean("error") == true) {
                addView(TextView(context).apply { setText(org.elvanor.arch.R.string.app_error_occurred) })
            }
            addView(Button(context).apply {
                setText(org.elvanor.arch.R.string.app_ensure)
                setOnClickListener { dismissAllowingStateLoss() }
            })
        }
    }

    override fun initView() {}

    override fun initData() {}
}

/** The plan share screen's texts. */
object PlanShareActivity {
    /** A plan's length as the plan screens show it ("N days in total"). */
    fun getDaysYears(days: Int): String = AppUtils.getQuantityString(org.elvanor.arch.R.plurals.plan_total_day, days)
}
