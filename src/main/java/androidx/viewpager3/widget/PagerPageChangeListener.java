/*
 * Page listener that does one of two jobs for a ViewPager3, chosen by mode: mode 0 keeps the
 * pager's current item in step with the selected page, and any other mode moves focus when a page
 * is selected.
 */
package androidx.viewpager3.widget;

public final class PagerPageChangeListener extends OnPageChangeListener {
    public final int mode;
    public final ViewPager3 pager;

    public PagerPageChangeListener(ViewPager3 viewPager3, int mode) {
        this.mode = mode;
        this.pager = viewPager3;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (this.mode) {
            case 0:
                // Only state 0 triggers a refresh of the current item; other modes ignore scroll
                // states.
                if (state == 0) {
                    this.pager.updateCurrentItem();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.mode) {
            case 0:
                ViewPager3 viewPager3 = this.pager;
                // Accessibility actions are refreshed only when the selection actually changes.
                if (viewPager3.currentItem != position) {
                    viewPager3.currentItem = position;
                    viewPager3.accessibilityProvider.updatePageAccessibilityActions();
                    return;
                }
                return;
            default:
                ViewPager3 viewPager = this.pager;
                viewPager.clearFocus();
                // If focus is still inside the pager after clearing, it is sent forward into the
                // recycler view (2 is View.FOCUS_FORWARD).
                if (viewPager.hasFocus()) {
                    viewPager.recyclerView.requestFocus(2);
                    return;
                }
                return;
        }
    }
}
