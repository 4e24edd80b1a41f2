// Stand-in for the support library's NestedScrollingParentHelper: the served SmartRefreshLayout build
// (refresh-layout-kernel 2.0.6, not jetified) calls it; it hands on to AndroidX's.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
