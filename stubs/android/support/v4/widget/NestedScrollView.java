// Stand-in for the support library's NestedScrollView: the served SmartRefreshLayout build
// (refresh-layout-kernel 2.0.6, not jetified) tests its views against it (and flings it); it is AndroidX's.
package android.support.v4.widget;

import android.content.Context;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }
}
