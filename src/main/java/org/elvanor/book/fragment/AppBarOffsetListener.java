/*
 * On each app bar offset change, passes a computed pixel value and the held view to d0_2.j0; a
 * null view skips the call.
 */
package org.elvanor.book.fragment;

import android.view.View;

import com.blankj.utilcode.util.d0_2;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final View view;

    public AppBarOffsetListener(View view) {
        this.view = view;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 传入 AppBar 剩余可滚动距离的一半
        if (view != null) {
            int maxHideDistance = appBarLayout.getTotalScrollRange();
            // verticalOffset runs from 0 down to -range, so a range of 200 with an offset of -50
            // gives 75.
            d0_2.j0((maxHideDistance + verticalOffset) / 2, view);
        }
    }
}
