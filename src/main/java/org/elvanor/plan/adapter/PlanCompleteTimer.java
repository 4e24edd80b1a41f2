/*
 * Delays a completion click on a plan item by two seconds: once started, the timer waits 2000 ms
 * and then passes the item's complete icon view and its entity to the adapter's onItemClick. The
 * type chosen at construction picks a branch in both onTick and onFinish. The tick branches do
 * nothing, and all three finish branches do the same lookup and click, so the delay is the only
 * visible effect. The icon is looked up on the holder when the timer ends, while the entity is
 * fixed at construction.
 */
package org.elvanor.plan.adapter;

import android.os.CountDownTimer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder;
import org.elvanor.arch.api.entity.PlanContentEntity;
import org.elvanor.plan.R;

public final class PlanCompleteTimer extends CountDownTimer {
    /**
     * Selects the branch: 0 and 1 have their own handlers, and any other value goes to the default
     * branch.
     */
    public final int type;
    public final PlanContentAdapter adapter;
    public final ScreenViewHolder holder;
    public final PlanContentEntity entity;

    private final void onTickTypeZero(long j) {
    }

    private final void onTickTypeOne(long j) {
    }

    private final void onTickOtherType(long j) {
    }

    public PlanCompleteTimer(int i, ScreenViewHolder screenViewHolder,
            PlanContentEntity planContentEntity, PlanContentAdapter planContentAdapter) {
        // Total and interval are both 2000 ms, so the countdown covers a single interval before
        // onFinish runs.
        super(2000, 2000);
        this.type = i;
        this.adapter = planContentAdapter;
        this.holder = screenViewHolder;
        this.entity = planContentEntity;
    }

    @Override
    public void onTick(long j) {
        switch (this.type) {
            case 0:
                onTickTypeZero(j);
                return;
            case 1:
                onTickTypeOne(j);
                return;
            default:
                onTickOtherType(j);
                return;
        }
    }

    @Override
    public void onFinish() {
        switch (this.type) {
            case 0: {
                RecyclerView.ViewHolder viewHolder = this.holder;
                // findViewById returns null if the holder's current item layout has no view with
                // opt_iv_complete, and that null is then passed to onItemClick.
                View findViewById = viewHolder.itemView.findViewById(R.id.opt_iv_complete);
                viewHolder.getLayoutPosition();
                this.adapter.onItemClick(findViewById, this.entity);
                return;
            }
            case 1: {
                RecyclerView.ViewHolder viewHolder = this.holder;
                View findViewById = viewHolder.itemView.findViewById(R.id.opt_iv_complete);
                viewHolder.getLayoutPosition();
                this.adapter.onItemClick(findViewById, this.entity);
                return;
            }
            default: {
                RecyclerView.ViewHolder viewHolder = this.holder;
                View findViewById = viewHolder.itemView.findViewById(R.id.opt_iv_complete);
                viewHolder.getLayoutPosition();
                this.adapter.onItemClick(findViewById, this.entity);
                return;
            }
        }
    }
}
