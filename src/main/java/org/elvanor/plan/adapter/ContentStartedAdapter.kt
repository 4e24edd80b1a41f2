/*
 * Shows the contents of a started plan and whether each one is complete. View types 1 and 2 use
 * the article layout, and type 3 uses the video layout. In both, a completion mark and an optional
 * view always show opposite states. The check area gets a ContentStartedClickListener with action
 * 0 for articles and 1 for videos. toggleCompleted and onItemClick change the mark, write the flag
 * through planDao().updateCompleted, and then pass the new state to detailFragment.
 */
package org.elvanor.plan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import carbon.widget.FrameLayout
import common.CommonHelpers
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.plan.PlanDetailStartedFragment
import org.elvanor.plan.R

class ContentStartedAdapter : PlanContentAdapter() {

    /**
     * Receives completion changes. While it is null, only the view and the database are updated.
     */
    var detailFragment: PlanDetailStartedFragment? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.context
    }

    /**
     * Replaces the list and redraws every row. bindRow reads items with !!, so a bind before any
     * list is set throws.
     */
    override fun setItems(items: ArrayList<PlanContentEntity>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ScreenViewHolder, position: Int) {
        bindRow(holder, position)
    }

    fun bindRow(holder: ScreenViewHolder, position: Int) {
        // The base class binds first, and the completion state is applied on top of it afterwards.
        super.onBindViewHolder(holder, position)

        val entity: PlanContentEntity = items!![position]
        val isCompleted: Boolean = entity.isCompleted
        // View types other than 1, 2 and 3 get no completion handling.
        when (getItemViewType(position)) {
            1, 2 -> {
                // set completion mark
                val iv: View? = holder.itemView.findViewById(R.id.opt_iv_complete)
                // The layout may lack this mark, so a missing view is skipped. The view from
                // findOptionalView is still set to the opposite state.
                if (iv != null) {
                    iv.visibility = if (isCompleted) View.VISIBLE else View.INVISIBLE
                }
                CommonHelpers.findOptionalView(holder).visibility = if (isCompleted) View.INVISIBLE else View.VISIBLE
                val fl: FrameLayout = holder.itemView.findViewById(R.id.fl_check)
                fl.setOnClickListener(ContentStartedClickListener(this, holder, 0))
            }
            3 -> {
                // set completion mark
                val iv: View? = holder.itemView.findViewById(R.id.opt_iv_complete)
                if (iv != null) {
                    iv.visibility = if (isCompleted) View.VISIBLE else View.INVISIBLE
                }
                CommonHelpers.findOptionalView(holder).visibility = if (isCompleted) View.INVISIBLE else View.VISIBLE
                val fl: FrameLayout = holder.itemView.findViewById(R.id.fl_check)
                fl.setOnClickListener(ContentStartedClickListener(this, holder, 1))
            }
            else -> {}
        }
    }

    /**
     * Only ever moves a row to complete. An already visible mark is left alone, and nothing is
     * written.
     */
    override fun onItemClick(view: View?, entity: PlanContentEntity) {
        if (view!!.visibility != View.VISIBLE) {
            // now complete
            view.visibility = View.VISIBLE
            // persist to database
            val db = PlanDatabase.instance
            db.planDao().updateCompleted(entity.planId, entity.id, true)
            // update UI
            if (detailFragment != null) {
                detailFragment!!.updateEntityCompletion(entity.id, true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenViewHolder {
        return when (viewType) {
            1, 2 -> {
                val v: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_plan_detail_started_article, parent,
                    false
                )
                ScreenViewHolder(v)
            }
            3 -> {
                val v: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_plan_detail_started_video, parent,
                    false
                )
                // The thumbnail is loaded with a null source and the default video drawable once,
                // when the holder is created, not on each bind.
                val tv: CustomThumbnailView = v.findViewById(R.id.iv_video_thumbnail)
                CustomThumbnailView.loadImageWithDefaults(
                    tv,
                    null,
                    org.elvanor.arch.R.drawable.ic_video_default
                )
                ScreenViewHolder(v)
            }
            else -> ScreenViewHolder(parent)
        }
    }

    /** toggleCompleted and persist to db
     * @return true if changed to complete, false if changed to incomplete */
    fun toggleCompleted(view: View?, entity: PlanContentEntity): Boolean {
        // The mark's visibility is the stored state, with visible meaning complete. A visible mark
        // turns incomplete, and any other state turns complete.
        if (view!!.visibility == View.VISIBLE) {
            // now incomplete
            view.visibility = View.INVISIBLE
            // persist to database
            val db = PlanDatabase.instance
            db.planDao().updateCompleted(entity.planId, entity.id, false)
        } else {
            // now complete
            view.visibility = View.VISIBLE
            // persist to database
            val db = PlanDatabase.instance
            db.planDao().updateCompleted(entity.planId, entity.id, true)
        }

        // update UI
        if (detailFragment != null) {
            // The fragment receives the state read back from the view after the change, which is
            // also the value returned.
            detailFragment!!.updateEntityCompletion(entity.id, view.visibility == View.VISIBLE)
        }
        return view.visibility == View.VISIBLE
    }
}
