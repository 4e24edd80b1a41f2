// Stand-in for the support library's NestedScrollingChildHelper: the served SmartRefreshLayout build
// (refresh-layout-kernel 2.0.6, not jetified) calls it; it hands on to AndroidX's.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
