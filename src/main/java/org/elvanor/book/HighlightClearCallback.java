/*
 * Clears background-color highlighting from a held text when the reading activity's page view
 * reports a page release; it acts only after being added as a scroll listener to that activity's
 * page view.
 */
package org.elvanor.book;

import android.text.Spannable;
import android.text.style.BackgroundColorSpan;

import app.lifecycle.AppHelper;
import app.text.TextDrawUtils;

import com.example.newbiechen.ireader.widget.page.OnPageScrollListener;

public final class HighlightClearCallback implements OnPageScrollListener {
    public final Spannable spannable;
    public final BookReadActivity activity;

    public HighlightClearCallback(BookReadActivity activity, Spannable spannable) {
        this.spannable = spannable;
        this.activity = activity;
    }

    /**
     * Removes every BackgroundColorSpan across the whole text, then unregisters itself, so this
     * clearing happens once per registration.
     */
    @Override
    public final void onPageRelease() {
        Spannable spannable = this.spannable;
        Class<BackgroundColorSpan> vertical = BackgroundColorSpan.class;
        BookReadActivity activity = this.activity;
        // The range 0 to length covers the whole text, so an empty text gives an empty range.
        TextDrawUtils.removeSpans(spannable, vertical, 0, spannable.length());
        // Later releases then leave new highlights in place until another callback is registered.
        AppHelper.findPageViewOf(activity).removeOnPageScrollListener(this);
    }
}
