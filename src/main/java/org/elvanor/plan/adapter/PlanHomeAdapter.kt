/*
 * Builds the plan home screen as one vertical list of sections fed by planHomeModel: an optional
 * category strip, an optional recommend strip, then one section per entry of its list.
 * getItemCount rebuilds the viewTypes map of header positions each time it runs, and
 * getItemViewType and onBindViewHolder read that map to tell headers from list sections. The count
 * must therefore be computed after planHomeModel changes and before types are asked for. Each
 * section hosts a nested list whose layout manager, snap helper and child adapter are set up on
 * first bind and only refreshed through replaceItems on later binds.
 */
package org.elvanor.plan.adapter

import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.d_2
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.PlanHomeModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.R as PlanR

/**
 * 计划首页 ->列表、分类、推荐
 */
class PlanHomeAdapter : RecyclerView.Adapter<ScreenViewHolder>() {
    /**
     * Source of every section; while it is null the adapter reports zero items.
     */
    var planHomeModel: PlanHomeModel? = null
    /**
     * Created on the first category bind and kept in this field, so later category binds reuse the
     * same instance.
     */
    var categorySnapHelper: GravitySnapHelper? = null
    /**
     * Same create-once pattern as categorySnapHelper, for the recommend strip.
     */
    var recommendSnapHelper: GravitySnapHelper? = null
    /**
     * Replaced with a new instance each time a horizontal section gets its first adapter, so it
     * refers only to the latest such section.
     */
    var listSnapHelper: GravitySnapHelper? = null

    /**
     * Maps adapter positions to header types; a position absent from it reads back as 0, which
     * getItemViewType treats as a list section.
     */
    val viewTypes = SparseIntArray()
    /**
     * Headers are added only for non-empty category and recommend lists, in that order, and the
     * rest of the count comes from list. Example: 4 categories, no recommend and 3 sections give
     * viewTypes {0: CATE} and a count of 1 + 3 = 4.
     */
    override fun getItemCount(): Int {
        if (planHomeModel != null) {
            var count = 0
            viewTypes.clear()
            if (planHomeModel?.category != null && planHomeModel!!.category.size > 0) {
                viewTypes.put(0, ITEM_TYPE_CATE)
                count++
            }
            if (planHomeModel?.recommend != null && planHomeModel!!.recommend.size > 0) {
                viewTypes.put(count, ITEM_TYPE_RECOMMEND)
                count++
            }
            return count + (planHomeModel?.list?.size ?: 0)
        }
        return 0
    }


    /**
     * Any position not in viewTypes is a list section whose index into list is position minus the
     * header count, so with two headers position 2 reads list[0].
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = viewTypes.get(position)
        if (viewType == 0) {
            //horizontal 横向列表；其他为纵向列表
            viewType =
                if ((planHomeModel!!.list.get(position - viewTypes.size()) as PlanHomeModel.ListBeanX).layout == "horizontal") {
                    ITEM_TYPE_HORIZONTAL
                } else {
                    ITEM_TYPE_5R_VERTICAL
                }
        }
        return viewType
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.context
    }

    /**
     * The casts on existing nested adapters hold because RecyclerView rebinds a holder only under
     * the view type it was created for, so a category holder carries a CategoryAdapter and a
     * section holder a ListAdapter.
     */
    override fun onBindViewHolder(holder: ScreenViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE_CATE -> {
                // First bind of this holder builds the horizontal layout, snap helper and adapter;
                // later binds only swap the data in.
                if (d_2.findListView(holder).adapter == null) {
                    if (categorySnapHelper == null) {
                        categorySnapHelper = GravitySnapHelper(Gravity.START)
                    }
                    d_2.findListView(holder)
                        .run {
                            layoutManager = LinearLayoutManager(
                                context,
                                LinearLayoutManager.HORIZONTAL,
                                false
                            )
                            categorySnapHelper!!.attachToRecyclerView(this)
                            adapter =
                                CategoryAdapter(planHomeModel!!.category)
                        }
                } else {
                    d_2.findListView(holder).run {
                        (adapter as CategoryAdapter).replaceItems(planHomeModel!!.category)
                    }
                }
            }
            ITEM_TYPE_RECOMMEND -> {
                // Mirrors the category branch with the recommend data and recommendSnapHelper.
                if (d_2.findListView(holder).adapter == null) {
                    if (recommendSnapHelper == null) {
                        recommendSnapHelper = GravitySnapHelper(Gravity.START)
                    }
                    d_2.findListView(holder)
                        .run {
                            layoutManager = LinearLayoutManager(
                                context,
                                LinearLayoutManager.HORIZONTAL,
                                false
                            )
                            recommendSnapHelper!!.attachToRecyclerView(this)
                            adapter =
                                RecommendAdapter(planHomeModel!!.recommend)
                        }
                } else {
                    d_2.findListView(holder).run {
                        (adapter as RecommendAdapter).replaceItems(planHomeModel!!.recommend)
                    }
                }
            }
            ITEM_TYPE_HORIZONTAL, ITEM_TYPE_5R_VERTICAL -> {
                // Tablets and horizontal phone sections make the same calls on the two more-links;
                // only vertical phone sections use the opposite pair.
                if (AppUtils.isTablet()) {
                    d0_2.w0(d_2.findMoreLink(holder))
                    d0_2.E(d_2.findVerticalMoreLink(holder), true)
                } else if (getItemViewType(position) == ITEM_TYPE_HORIZONTAL) {
                    // Only horizontal phone sections get equal start and end padding of
                    // SizeUtils.dp2px(8F).
                    d_2.findListView(holder).setPadding(SizeUtils.dp2px(8F), 0, SizeUtils.dp2px(8F), 0)
                    d0_2.w0(d_2.findMoreLink(holder))
                    d0_2.E(d_2.findVerticalMoreLink(holder), true)
                } else {
                    d0_2.E(d_2.findMoreLink(holder), true)
                    d0_2.w0(d_2.findVerticalMoreLink(holder))
                }
                d0_2.w0(holder.itemView.findViewById<ConstraintLayout>(PlanR.id.rl_title))
                // Same index shift as getItemViewType: position minus the number of header rows.
                val planListModel =
                    planHomeModel!!.list.get(position - viewTypes.size()) as PlanHomeModel.ListBeanX
                holder.itemView.findViewById<TextView>(PlanR.id.tv_title)
                    .text = planListModel.title
                // Both more-links receive the same section data and holder and differ only in the
                // last argument, 0 for findMoreLink and 1 for findVerticalMoreLink.
                d_2.findMoreLink(holder)
                    .setOnClickListener(
                        PlanHomeClickListener(
                            planListModel,
                            holder,
                            0
                        )
                    )
                d_2.findVerticalMoreLink(holder)
                    .setOnClickListener(
                        PlanHomeClickListener(
                            planListModel,
                            holder,
                            1
                        )
                    )
                // Nested list setup runs once per holder; a reused vertical holder keeps its grid
                // and only receives the new section's items.
                if (d_2.findListView(holder).adapter == null) {
                    if (getItemViewType(position) == ITEM_TYPE_HORIZONTAL) {
                        // Marking horizontal holders as not recyclable keeps RecyclerView from
                        // handing them to other positions, so the layout manager and snap helper
                        // attached here stay with this section.
                        holder.setIsRecyclable(false)
                        listSnapHelper = GravitySnapHelper(Gravity.START)
                        listSnapHelper!!.attachToRecyclerView(d_2.findListView(holder))
                        d_2.findListView(holder).layoutManager = LinearLayoutManager(
                            d_2.findListView(holder).context,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    } else {
                        // Two columns on tablets, one on phones.
                        val spanCount = 2.takeIf { AppUtils.isTablet() } ?: 1
                        d_2.findListView(holder).layoutManager = GridLayoutManager(
                            d_2.findListView(holder).context,
                            spanCount,
                            GridLayoutManager.VERTICAL,
                            false
                        )
                    }
                    // The child adapter receives the section title along with its items.
                    d_2.findListView(holder).adapter = ListAdapter(
                        planListModel.title,
                        planListModel.list
                    )
                } else {
                    d_2.findListView(holder).run {
                        (adapter as ListAdapter)
                            .replaceItems(planListModel.list)
                    }
                }
            }
        }

    }


    /**
     * Category and recommend headers share the item_plan_home_category layout, and both list
     * section types share item_plan_home.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ScreenViewHolder {
        val view: View
        if (type == ITEM_TYPE_CATE || type == ITEM_TYPE_RECOMMEND) {
            view = d0_2.K(parent, PlanR.layout.item_plan_home_category, false)
        } else {
            view = d0_2.K(
                parent,
                PlanR.layout.item_plan_home,
                false
            )
        }
        return ScreenViewHolder(view)
    }

    /**
     * Types start at 1 because 0 is what viewTypes returns for a position with no header.
     */
    companion object {
        private const val ITEM_TYPE_CATE = 1
        private const val ITEM_TYPE_RECOMMEND = 2
        private const val ITEM_TYPE_HORIZONTAL = 3
        private const val ITEM_TYPE_5R_VERTICAL = 4
    }
}
