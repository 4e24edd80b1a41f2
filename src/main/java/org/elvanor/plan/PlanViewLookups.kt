package org.elvanor.plan

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import com.lapism.searchview.SearchView

// Views of the plan list, search, "my plans" and reminder screens; fragment look-ups give null
// while the fragment has no view.
val PlanListActivity.loading_layout: LoadingLayout get() = findViewById(R.id.loading_layout)
val PlanListActivity.recycler_view: RecyclerView get() = findViewById(R.id.recycler_view)
val PlanListActivity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val PlanSearchActivity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
val PlanSearchActivity.search_view: SearchView get() = findViewById(R.id.search_view)
val PlanMyPlanFragment.cl_collection: View? get() = view?.findViewById(R.id.cl_collection)
val PlanMyPlanFragment.cl_complete: View? get() = view?.findViewById(R.id.cl_complete)
val PlanMyPlanFragment.tv_progress_plan: TextView? get() = view?.findViewById(R.id.tv_progress_plan)
val PlanMyPlanFragment.tv_collect_cnt: TextView? get() = view?.findViewById(R.id.tv_collect_cnt)
val PlanMyPlanFragment.tv_completed_cnt: TextView? get() = view?.findViewById(R.id.tv_completed_cnt)
val ReminderFragment.loading_layout: LoadingLayout? get() = view?.findViewById(R.id.loading_layout)
val ReminderFragment.rv_list: RecyclerView? get() = view?.findViewById(R.id.rv_list)
val ReminderFragment.iv_back: ImageView? get() = view?.findViewById(R.id.iv_back)
val ReminderFragment.iv_add: ImageView? get() = view?.findViewById(R.id.iv_add)
val ReminderFragment.toolbar_divider: View? get() = view?.findViewById(R.id.toolbar_divider)
val ReminderFragment.status_view: View? get() = view?.findViewById(R.id.status_view)
val PlanMyPlanFragment.plansInProgressRecyclerView: RecyclerView? get() = app.billing.AppUtils.getPlansInProgressView(this)
