package com.blankj.utilcode.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * Replacement for the list item span the HTML renderer calls {@code k0_2}: indents an item and
 * draws its marker, "N." for an ordered list item, a bullet otherwise.
 */
public class k0_2 implements LeadingMarginSpan {
    private static final int GAP = SizeUtils.dp2px(24);
    private final int number;
    private final boolean ordered;

    public k0_2() {
        this(0, 0);
    }

    public k0_2(int number, int type) {
        this.number = number;
        this.ordered = type == 1;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return GAP;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        if (!first || ((Spanned) text).getSpanStart(this) != start) return;
        String marker = ordered ? number + "." : "\u2022";
        c.drawText(marker, x + dir * (GAP - p.measureText(marker)) / 2f, baseline, p);
    }
}
