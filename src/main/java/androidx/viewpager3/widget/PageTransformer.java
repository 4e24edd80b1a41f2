/*
 * Callback that adjusts a page view from its position value.
 */
package androidx.viewpager3.widget;

import android.view.View;

public interface PageTransformer {
    void transformPage(View page, float position);
}
