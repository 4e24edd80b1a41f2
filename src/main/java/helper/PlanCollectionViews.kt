package helper

import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import org.elvanor.plan.PlanCollectionActivity
import org.elvanor.plan.R

// The list and loading layout of the collected and completed plans screens.
fun PlanCollectionActivity.findPlanCollectionRecycler(): RecyclerView = findViewById(R.id.rv_list)
fun PlanCollectionActivity.findPlanLoadingLayout(): LoadingLayout = findViewById(R.id.loading_layout)
