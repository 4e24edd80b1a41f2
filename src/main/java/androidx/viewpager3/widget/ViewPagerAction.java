package androidx.viewpager3.widget;

import androidx.viewpager2.widget.k_2;

import com.google.firebase.messaging.o_2;

/**
 * Runs one of two actions chosen by kind: kind 0 casts target to ViewPager3, and any other kind
 * casts it to o_2.
 */
public final class ViewPagerAction extends k_2 {
    public final int kind;
    public final Object target;

    public ViewPagerAction(Object obj, int kind) {
        super(1);
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                // The adapter data changed: mark the current item and the scroll state as stale.
                ((ViewPager3) this.target).currentItemDirty = true;
                ((ViewPager3) this.target).scrollEventAdapter.dataSetChangeHappened = true;
                return;
            default:
                ((o_2) this.target).f();
                return;
        }
    }
}
