// Stand-in for the support library's RecyclerView: the served SmartRefreshLayout build
// (refresh-layout-kernel 2.0.6, not jetified) tests its views against it (and flings it); it is AndroidX's.
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
