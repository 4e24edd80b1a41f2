package org.elvanor.plan

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout

// Views of a plan's detail page, null while the page has no view.
fun findDayIndexText(fragment: PlanDetailFragment): TextView? = fragment.view?.findViewById(R.id.tv_day_index)
fun findPlanFragmentLoadingLayout(fragment: PlanDetailFragment): LoadingLayout? = fragment.view?.findViewById(R.id.loading_layout)
fun findCollectionCheckBox(fragment: PlanDetailFragment): CheckBox? = fragment.view?.findViewById(R.id.cb_collection)
fun findStartText(fragment: PlanDetailFragment): TextView? = fragment.view?.findViewById(R.id.tv_start)
fun findShareImage(fragment: PlanDetailFragment): ImageView? = fragment.view?.findViewById(R.id.iv_share)
fun findDayFilterRecycler(fragment: PlanDetailFragment): RecyclerView? = fragment.view?.findViewById(R.id.rv_day_filter)
fun findArticleRecycler(fragment: PlanDetailFragment): RecyclerView? = fragment.view?.findViewById(R.id.rv_article)
fun findSecondContentRecycler(fragment: PlanDetailFragment): RecyclerView? = fragment.view?.findViewById(R.id.rv_video)
