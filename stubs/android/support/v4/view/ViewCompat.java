// Stand-in for the support library's ViewCompat: the served SmartRefreshLayout build
// (refresh-layout-kernel 2.0.6, not jetified) calls it; it hands on to AndroidX's.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
