package androidx.viewpager3.widget;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Offers "page left" and "page right" accessibility actions on the pager while there is a page
 * on that side and user input is enabled.
 */
public final class PageAccessibilityProvider {
    public final ViewPager3 host;

    public PageAccessibilityProvider(ViewPager3 host) {
        this.host = host;
    }

    public void updatePageAccessibilityActions() {
        ViewPager3 pager = host;
        ViewCompat.removeAccessibilityAction(pager, android.R.id.accessibilityActionPageLeft);
        ViewCompat.removeAccessibilityAction(pager, android.R.id.accessibilityActionPageRight);
        ViewCompat.setImportantForAccessibility(pager, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        RecyclerView.Adapter adapter = pager.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || !pager.userInputEnabled) {
            return;
        }
        boolean rtl = ViewCompat.getLayoutDirection(pager) == ViewCompat.LAYOUT_DIRECTION_RTL;
        int next = rtl ? android.R.id.accessibilityActionPageLeft : android.R.id.accessibilityActionPageRight;
        int previous = rtl ? android.R.id.accessibilityActionPageRight : android.R.id.accessibilityActionPageLeft;
        if (pager.currentItem < adapter.getItemCount() - 1) {
            ViewCompat.replaceAccessibilityAction(pager, new AccessibilityActionCompat(next, null), null,
                    (view, arguments) -> {
                        setCurrentItemFromAccessibilityCommand(pager.currentItem + 1);
                        return true;
                    });
        }
        if (pager.currentItem > 0) {
            ViewCompat.replaceAccessibilityAction(pager, new AccessibilityActionCompat(previous, null), null,
                    (view, arguments) -> {
                        setCurrentItemFromAccessibilityCommand(pager.currentItem - 1);
                        return true;
                    });
        }
    }

    void setCurrentItemFromAccessibilityCommand(int item) {
        if (host.userInputEnabled) {
            host.setCurrentItemInternal(item, true);
        }
    }
}
