package viewfinder

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import org.elvanor.plan.PlanDetailAbsFragment
import org.elvanor.plan.R

// Views of a plan's detail page, null while the page has no view.
fun PlanDetailAbsFragment.findArticleRecycler(): RecyclerView? = view?.findViewById(R.id.rv_article)
fun PlanDetailAbsFragment.findSecondArticleRecycler(): RecyclerView? = view?.findViewById(R.id.rv_video)
fun PlanDetailAbsFragment.findDayFilterRecycler(): RecyclerView? = view?.findViewById(R.id.rv_day_filter)
fun PlanDetailAbsFragment.findCollectionCheckBox(): CheckBox? = view?.findViewById(R.id.cb_collection)
fun PlanDetailAbsFragment.findPlanFragmentLoadingLayout(): LoadingLayout? = view?.findViewById(R.id.loading_layout)
