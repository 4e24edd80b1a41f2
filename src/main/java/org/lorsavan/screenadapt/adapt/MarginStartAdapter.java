/*
 * On adapt, hands targetView to ScreenAdaptManager.postOrInvoke with a margin-start update built
 * from this adapter, the Rtl one in the first branch and the Ltr one in the other. Each update
 * receives the adapter, so it can reach rtlValue, ltrValue and targetView. adapt itself requests
 * no layout afterwards, unlike the end-margin adapter.
 */
package org.lorsavan.screenadapt.adapt;

import android.view.View;

public final class MarginStartAdapter extends ViewAttachAdapter {
    public final ScreenAdaptManager adapter;
    public final int ltrValue;
    public final View targetView;
    public final int rtlValue;

    public MarginStartAdapter(ScreenAdaptManager screenAdaptManager, View targetView, int rtlValue, int ltrValue, View attachView) {
        super(attachView);
        this.adapter = screenAdaptManager;
        this.targetView = targetView;
        this.rtlValue = rtlValue;
        this.ltrValue = ltrValue;
    }

    @Override
    public final void adapt() {
        if (com.bumptech.glide.d_2.isPortrait()) {
            // d_2.isPortrait() picks the callback, and the flag tells postOrInvoke whether targetView lacks
            // layout params.
            ScreenAdaptManager.postOrInvoke(this.adapter, this.targetView, this.targetView.getLayoutParams() == null, new MarginStartRtlUpdate(this));
        } else {
            ScreenAdaptManager.postOrInvoke(this.adapter, this.targetView, this.targetView.getLayoutParams() == null, new MarginStartLtrUpdate(this));
        }
    }
}
