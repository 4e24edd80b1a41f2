// Stand-in for the support library's NestedScrollingChild: the served SmartRefreshLayout build
// (refresh-layout-kernel 2.0.6, not jetified) tests its views against it. Same contract as AndroidX's.
package android.support.v4.view;

public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
