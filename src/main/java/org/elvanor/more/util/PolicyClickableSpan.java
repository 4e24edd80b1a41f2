/*
 * A link span that draws its text in the main color with no shadow and opens the privacy policy
 * URL when clicked. It behaves like ClickableLinkSpan built with colored true and a non-zero type.
 */
package org.elvanor.more.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.elvanor.arch.R;
import org.elvanor.arch.util.AppUtils;

/**
 * Link span for the privacy policy text.
 */
public final class PolicyClickableSpan extends ClickableSpan {
    public final Context context;

    public PolicyClickableSpan(Context context) {
        this.context = context;
    }

    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        // super is not called, so no underline is set here.
        textPaint.setColor(this.context.getResources().getColor(R.color.main));
        textPaint.clearShadowLayer();
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        AppUtils.openUrl(MoreUtils.getPrivacyPolicyUrl());
    }
}
