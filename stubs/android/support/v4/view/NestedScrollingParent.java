// Stand-in for the support library's NestedScrollingParent: the served SmartRefreshLayout build
// (refresh-layout-kernel 2.0.6, not jetified) names it as a supertype. Same contract as AndroidX's.
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
