/*
 * A link span for text: onClick opens one of two URLs, fetched from MoreUtils on each click and
 * passed to AppUtils.openUrl, chosen by type. updateDrawState styles every type the same way, so
 * type only affects where a click goes. The three fields are final and set once in the
 * constructor.
 */
package org.elvanor.more.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.elvanor.arch.R;
import org.elvanor.arch.util.AppUtils;

/**
 * Type 0 links to the terms of use. Every other type links to the privacy policy.
 */
public final class ClickableLinkSpan extends ClickableSpan {
    public final Context context;
    /**
     * When true the link takes the main color, and when false it is underlined instead. A colored
     * link keeps whatever underline setting the paint already has.
     */
    public final boolean colored;
    public final int type;

    public ClickableLinkSpan(int type, Context context, boolean colored) {
        this.type = type;
        this.colored = colored;
        this.context = context;
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // Both cases run identical styling, so any type value, for example 0 or 5, draws the same.
        switch (type) {
            case 0:
                if (colored) {
                    textPaint.setColor(this.context.getResources().getColor(R.color.main));
                } else {
                    textPaint.setUnderlineText(true);
                }
                // Shadow is removed from the paint whichever styling branch ran.
                textPaint.clearShadowLayer();
                return;
            default:
                if (colored) {
                    textPaint.setColor(this.context.getResources().getColor(R.color.main));
                } else {
                    textPaint.setUnderlineText(true);
                }
                textPaint.clearShadowLayer();
                return;
        }
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        // The URL getter runs at click time, so the span holds no URL of its own.
        switch (type) {
            case 0:
                AppUtils.openUrl(MoreUtils.getTermsOfUseUrl());
                return;
            default:
                AppUtils.openUrl(MoreUtils.getPrivacyPolicyUrl());
                return;
        }
    }
}
