package common

import androidx.viewpager3.widget.ViewPager3
import org.elvanor.plan.PlanFragment
import org.elvanor.plan.R

// The pages of the plan tab, null while the tab has no view.
fun findViewPager(fragment: PlanFragment): ViewPager3? = fragment.view?.findViewById(R.id.view_pager)
