package com.belbedor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the sticky header of a list; BelbeDor moves its child up as the next sticky item comes
 * in, keeping the current and the last applied offset here.
 */
public class StickyHeadContainer extends FrameLayout {
    public int offset;
    public int lastOffset;

    public StickyHeadContainer(Context context) {
        this(context, null);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The header's height, 0 while it has none. */
    public int getChildHeight() {
        View child = getChildAt(0);
        return child == null ? 0 : child.getHeight();
    }
}
