/*
 * Linear layout manager bound to one ViewPager3, whose state it reads during layout and
 * accessibility calls. It widens the off-screen layout area by whole pages according to the
 * pager's offscreen limit, reads the pager's accessibility provider before accessibility work, and
 * does not scroll for child rectangle requests.
 */
package androidx.viewpager3.widget;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PagerLayoutManager extends LinearLayoutManager {
    public final ViewPager3 pager;

    public PagerLayoutManager(ViewPager3 viewPager3) {
        super(viewPager3.getContext());
        this.pager = viewPager3;
    }

    @Override
    public final void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        ViewPager3 viewPager3 = this.pager;
        int offscreenPageLimit = viewPager3.getOffscreenPageLimit();
        // A limit of -1 keeps LinearLayoutManager's own extra space; otherwise both ends get the
        // limit times the page size, so 1080 px pages with limit 2 give 2160 px before and after.
        if (offscreenPageLimit == -1) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        } else {
            int pageSize = viewPager3.getPageSize() * offscreenPageLimit;
            extraLayoutSpace[1] = pageSize;
            extraLayoutSpace[0] = pageSize;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(recycler, state, info);
        this.pager.accessibilityProvider.getClass();
    }

    @Override
    public final boolean performAccessibilityAction(RecyclerView.Recycler recycler, RecyclerView.State state, int action, Bundle args) {
        this.pager.accessibilityProvider.getClass();
        return super.performAccessibilityAction(recycler, state, action, args);
    }

    @Override
    public final boolean requestChildRectangleOnScreen(RecyclerView recyclerView, View view, Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }
}
