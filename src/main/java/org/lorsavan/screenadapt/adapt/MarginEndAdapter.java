/*
 * On adapt, passes targetView to ScreenAdaptManager.postOrInvoke with a margin-end update built
 * from this adapter, the Rtl update in one branch and the Ltr update in the other, then asks the
 * view for a new layout. Each update receives the adapter, so it can reach rtlValue, ltrValue and
 * targetView.
 */
package org.lorsavan.screenadapt.adapt;

import android.view.View;

public final class MarginEndAdapter extends ViewAttachAdapter {
    public final ScreenAdaptManager adapter;
    public final int ltrValue;
    public final View targetView;
    public final int rtlValue;

    public MarginEndAdapter(ScreenAdaptManager screenAdaptManager, View targetView, int rtlValue, int ltrValue, View attachView) {
        super(attachView);
        this.adapter = screenAdaptManager;
        this.targetView = targetView;
        this.rtlValue = rtlValue;
        this.ltrValue = ltrValue;
    }

    @Override
    public final void adapt() {
        if (com.bumptech.glide.d_2.isPortrait()) {
            // The third argument is true when targetView has no layout params yet. d_2.isPortrait() picks
            // which callback is passed.
            ScreenAdaptManager.postOrInvoke(this.adapter, this.targetView, this.targetView.getLayoutParams() == null, new MarginEndRtlUpdate(this));
        } else {
            ScreenAdaptManager.postOrInvoke(this.adapter, this.targetView, this.targetView.getLayoutParams() == null, new MarginEndLtrUpdate(this));
        }
        // Runs right after postOrInvoke returns, whichever branch was taken.
        this.targetView.requestLayout();
    }
}
