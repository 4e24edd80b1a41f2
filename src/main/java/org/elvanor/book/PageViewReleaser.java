/*
 * Page-scroll listener that sets the activity's savedProgress to null whenever a page is released.
 */
package org.elvanor.book;

import com.example.newbiechen.ireader.widget.page.OnPageScrollListener;

public final class PageViewReleaser implements OnPageScrollListener {
    public final BookReadActivity activity;

    public PageViewReleaser(BookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageRelease() {
        this.activity.savedProgress = null;
    }
}
