// Stand-in for the support library's ViewPager: the served SmartRefreshLayout build
// (refresh-layout-kernel 2.0.6, not jetified) tests its views against it; it is AndroidX's.
package android.support.v4.view;

import android.content.Context;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }
}
