package androidx.viewpager3.widget;

/**
 * Runs one of two actions chosen by kind: kind 0 casts target to ViewPager3, and any other kind
 * casts it to PageAccessibilityProvider.
 */
public final class ViewPagerAction extends DataSetChangeObserver {
    public final int kind;
    public final Object target;

    public ViewPagerAction(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChanged() {
        switch (this.kind) {
            case 0:
                // The adapter data changed: mark the current item and the scroll state as stale.
                ((ViewPager3) this.target).currentItemDirty = true;
                ((ViewPager3) this.target).scrollEventAdapter.dataSetChangeHappened = true;
                return;
            default:
                ((PageAccessibilityProvider) this.target).updatePageAccessibilityActions();
                return;
        }
    }
}
