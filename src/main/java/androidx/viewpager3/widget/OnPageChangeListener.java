/*
 * Callback base for page scrolling; only page selection must be implemented, and both scroll
 * callbacks default to doing nothing.
 */
package androidx.viewpager3.widget;

public abstract class OnPageChangeListener {
    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public abstract void onPageSelected(int position);
}
