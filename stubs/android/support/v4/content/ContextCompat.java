// Stand-in for the support library's ContextCompat: the served SmartRefreshLayout build
// (refresh-layout-kernel 2.0.6, not jetified) calls it; it hands on to AndroidX's.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
