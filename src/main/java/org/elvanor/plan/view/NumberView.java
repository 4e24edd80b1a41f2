/*
 * A text view with two custom drawable states, complete and today, which a state-list drawable or
 * color can use to style the number. Each setter stores its flag and calls refreshDrawableState.
 * The framework then rebuilds the state through onCreateDrawableState, which reserves one extra
 * slot for each flag that is set.
 */
package org.elvanor.plan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import org.elvanor.plan.R;

public class NumberView extends AppCompatTextView {
    /**
     * These arrays are merged into the base state. Each constructor builds its own copies, and
     * nothing changes them afterwards.
     */
    public final int[] completeState;

    public final int[] todayState;

    public final int[] bothStates;

    public boolean isComplete;

    public boolean isToday;

    public NumberView(Context context) {
        super(context);
        this.completeState = new int[]{R.attr.is_complete};
        this.todayState = new int[]{R.attr.is_today};
        this.bothStates = new int[]{R.attr.is_complete, R.attr.is_today};
    }

    public NumberView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.completeState = new int[]{R.attr.is_complete};
        this.todayState = new int[]{R.attr.is_today};
        this.bothStates = new int[]{R.attr.is_complete, R.attr.is_today};
    }

    public NumberView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.completeState = new int[]{R.attr.is_complete};
        this.todayState = new int[]{R.attr.is_today};
        this.bothStates = new int[]{R.attr.is_complete, R.attr.is_today};
    }

    @Override
    public int[] onCreateDrawableState(int i) {
        int[] merge;
        if (this.isComplete && this.isToday) {
            merge = super.onCreateDrawableState(i + 2);
            View.mergeDrawableStates(merge, this.bothStates);
        } else if (this.isToday || this.isComplete) {
            merge = super.onCreateDrawableState(i + 1);
            if (this.isToday) {
                View.mergeDrawableStates(merge, this.todayState);
            }
            if (this.isComplete) {
                View.mergeDrawableStates(merge, this.completeState);
            }
        } else {
            return super.onCreateDrawableState(i);
        }
        return merge;
    }

    /**
     * The state is refreshed on every call, even when the value stays the same.
     */
    public void setIsComplete(boolean z) {
        this.isComplete = z;
        refreshDrawableState();
    }

    public void setIsToday(boolean z) {
        this.isToday = z;
        refreshDrawableState();
    }
}
