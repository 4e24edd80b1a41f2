// Stand-in for the support library's CoordinatorLayout: the served SmartRefreshLayout build
// (refresh-layout-kernel 2.0.6, not jetified) tests its views against it; it is AndroidX's.
package android.support.design.widget;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
