// Stand-in for ViewPager2's private page-aware accessibility provider: holds the pager that its
// "page left"/"page right" commands move.
package androidx.viewpager2.widget;

public final class PageAwareAccessibilityProvider {
    public final ViewPager2 host;

    public PageAwareAccessibilityProvider(ViewPager2 host) {
        this.host = host;
    }
}
