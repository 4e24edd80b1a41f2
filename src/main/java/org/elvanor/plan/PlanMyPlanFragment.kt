/*
 * Shows the user's plans in progress, observed from the plan database, together with two counters.
 * initView builds the row adapter and the menu listeners; initData observes the database on the
 * view lifecycle and passes each emission to renderPlans. renderPlans filters the entries,
 * switches the heading and list between the empty and non-empty helpers, sorts by end time and
 * replaces the adapter's items. It recomputes both counters from the database on every render, in
 * each case leaving out plans that the cached home model reports as available.
 */
package org.elvanor.plan

import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.d0_2
import app.ui.listener.MenuClickListener
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.base.BaseFragment
import org.elvanor.plan.view.ListVertImageView

class PlanMyPlanFragment : BaseFragment() {
    private var adapter: FastScreenListAdapter<PlanEntity>? = null

    override fun getLayoutResId(): Int = R.layout.fragment_my_plan

    override fun initData() {
        com.bumptech.glide.c_2
            .o(PlanDatabase.instance)
            .observe(viewLifecycleOwner) { renderPlans(it) }
    }

    override fun initView() {
        adapter = object : FastScreenListAdapter<PlanEntity>(null) {
            override fun getItemLayoutId(): Int =
                R.layout.item_plan_in_progress

            override fun bindItem(holder: ScreenViewHolder?, item: PlanEntity) {
                holder!!.itemView.apply {
                    findViewById<TextView>(R.id.tv_title).text = item.title
                    // Progress is an integer percent: 3 of 7 days gives 300 / 7 = 42, shown as
                    // "42%"; planDays must be nonzero or the division throws.
                    findViewById<TextView>(R.id.tv_percent).text = "${item.completedDays * 100 / item.planDays}%"
                    findViewById<ProgressBar>(R.id.pb_progress).progress = item.completedDays * 100 / item.planDays
                    // The image URL is built by PlanHomeFragment's shared cached home model, so
                    // that model must be set before rows bind.
                    AppUtils.loadInto(
                        findViewById<ListVertImageView>(R.id.iv_video_thumbnail),
                        PlanHomeFragment.cachedHomeModel.buildImageUrl(item.imageName),
                        org.elvanor.arch.R.drawable.ic_placeholder_16_9
                    )

                    setOnClickListener(PlanClickListener(item, 4))
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenViewHolder {
                // Line spacing is set once per holder here rather than on every bind; it keeps the
                // existing extra spacing and changes only the multiplier.
                return super.onCreateViewHolder(parent, viewType).apply {
                    itemView.findViewById<TextView>(R.id.tv_title).let {
                        it.setLineSpacing(
                            it.lineSpacingExtra,
                            if (AppUtils.useCompactLineSpacing()) 1.1f
                            else 1.2f
                        )
                    }
                }
            }
        }

        cl_collection?.setOnClickListener(MenuClickListener(13))
        cl_complete?.setOnClickListener(MenuClickListener(14))
    }

    internal fun renderPlans(list: List<PlanEntity>?) {
        list
            ?.filterNot {
                !it.isNeedDelete &&
                        PlanHomeFragment.cachedHomeModel.isPlanAvailable(it)
            }.apply {
                if (isNullOrEmpty()) {
                    tv_progress_plan?.let { d0_2.E(it, true) }
                    plansInProgressRecyclerView?.let { d0_2.E(it, true) }
                } else {
                    tv_progress_plan?.let { d0_2.w0(it) }
                    plansInProgressRecyclerView?.let { d0_2.w0(it) }
                    plansInProgressRecyclerView?.apply {
                        // Inside this apply, adapter resolves to the RecyclerView's own adapter,
                        // which is why the fragment's adapter has to be named with a qualified
                        // this when it is attached.
                        if (adapter == null) {
                            plansInProgressRecyclerView?.adapter = this@PlanMyPlanFragment.adapter
                        }
                    }
                    // Sorted ascending by endTime, so the plan that ends earliest is listed first.
                    adapter?.replaceItems(sortedBy { plan -> plan.endTime })
                }
            }

        // Counts the entries the cached home model does not report as available and formats the
        // number with the app's locale.
        tv_collect_cnt?.text =
            String.format(
                AppUtils.getLocale(),
                "%d",
                com.bumptech.glide.c_2.l(
                    PlanDatabase.instance
                ).filterNot {
                    PlanHomeFragment.cachedHomeModel.isPlanAvailable(
                        it
                    )
                }.size
            )
        tv_completed_cnt?.text =
            String.format(
                AppUtils.getLocale(),
                "%d",
                com.bumptech.glide.c_2.m(
                    PlanDatabase.instance
                ).filterNot {
                    PlanHomeFragment.cachedHomeModel.isPlanAvailable(
                        it
                    )
                }.size
            )
    }
}
