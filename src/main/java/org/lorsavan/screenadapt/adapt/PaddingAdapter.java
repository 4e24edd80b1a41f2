/*
 * Sets a single relative padding side of targetView to d_2.dpToPx of rtlValue or ltrValue, then
 * requests layout so the new padding takes effect. The view passed as attachView goes to
 * ViewAttachAdapter, whose listener decides when adapt is used.
 */
package org.lorsavan.screenadapt.adapt;

import android.view.View;

public final class PaddingAdapter extends ViewAttachAdapter {
    // 0 adapts the end padding, anything else the start padding
    public final int kind;
    public final View targetView;
    public final int ltrValue;
    public final int rtlValue;

    /**
     * Argument order is rtlValue before ltrValue with kind last; attachView may differ from
     * targetView.
     */
    public PaddingAdapter(View targetView, int rtlValue, int ltrValue, View attachView, int kind) {
        super(attachView);
        this.kind = kind;
        this.targetView = targetView;
        this.rtlValue = rtlValue;
        this.ltrValue = ltrValue;
    }

    @Override
    public final void adapt() {
        switch (this.kind) {
            case 0:
                // Only the end side changes, and top, bottom and start padding are read back from
                // the view. d_2.isPortrait() picks rtlValue or ltrValue.
                if (com.bumptech.glide.d_2.isPortrait()) {
                    this.targetView.setPaddingRelative(this.targetView.getPaddingStart(), this.targetView.getPaddingTop(), com.bumptech.glide.d_2.dpToPx(this.rtlValue), this.targetView.getPaddingBottom());
                } else {
                    this.targetView.setPaddingRelative(this.targetView.getPaddingStart(), this.targetView.getPaddingTop(), com.bumptech.glide.d_2.dpToPx(this.ltrValue), this.targetView.getPaddingBottom());
                }
                this.targetView.requestLayout();
                return;
            default:
                // setPaddingRelative takes start, top, end and bottom, so this branch replaces
                // start and keeps top, end and bottom. Example: kind 1, isPortrait true, rtlValue
                // 8 makes the start padding dpToPx(8).
                if (com.bumptech.glide.d_2.isPortrait()) {
                    this.targetView.setPaddingRelative(com.bumptech.glide.d_2.dpToPx(this.rtlValue), this.targetView.getPaddingTop(), this.targetView.getPaddingEnd(), this.targetView.getPaddingBottom());
                } else {
                    this.targetView.setPaddingRelative(com.bumptech.glide.d_2.dpToPx(this.ltrValue), this.targetView.getPaddingTop(), this.targetView.getPaddingEnd(), this.targetView.getPaddingBottom());
                }
                this.targetView.requestLayout();
                return;
        }
    }
}
