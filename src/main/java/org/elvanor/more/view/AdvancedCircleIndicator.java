/*
 * Page indicator for a ViewPager2 that picks its look from the adapter's item count. From 2 to 10
 * pages it shows a CircleIndicator3 of dots; above 10 it shows a current/total TextView that a
 * PageChangeCallback keeps up to date. setViewPager builds the chosen view and makes it the only,
 * centred child. Text size and colour come from XML attributes or the setters and take effect when
 * the text view is built.
 */
package org.elvanor.more.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;


import com.blankj.utilcode.util.Utils;
import androidx.core.content.res.ResourcesCompat;

import me.relex.circleindicator.CircleIndicator3;

import org.elvanor.arch.R;

import widget.PageChangeCallback;

public class AdvancedCircleIndicator extends FrameLayout {
    /**
     * Order matters: the constructor reads textSize at index 0 and textColor at index 1.
     */
    public static final int[] textAttrs = {android.R.attr.textSize, android.R.attr.textColor};
    public PageChangeCallback pageChangeListener;
    public View indicatorView;
    public final int dotThreshold;
    /**
     * Pixel size; setViewPager applies it with unit 0, which is TypedValue.COMPLEX_UNIT_PX.
     */
    public float textSize;
    public int textColor;

    public AdvancedCircleIndicator(Context context) {
        this(context, null);
    }

    /**
     * Requires an earlier setViewPager call with more than dotThreshold pages, since only that
     * branch assigns pageChangeListener.
     */
    public void setPosition(int i) {
        this.pageChangeListener.onPageSelected(i);
    }

    public void setTextColor(int i) {
        this.textColor = i;
        View view = this.indicatorView;
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(i);
        }
    }

    /**
     * Only stored: unlike setTextColor, it leaves an existing text view unchanged, so it takes
     * effect on the next setViewPager.
     */
    public void setTextSize(float f) {
        this.textSize = f;
    }

    public void setViewPager(ViewPager2 viewPager2) {
        if (viewPager2 == null || viewPager2.getAdapter() == null) {
            return;
        }
        int itemCount = viewPager2.getAdapter().getItemCount();
        // Zero or one page builds no new view. For example, 5 pages give dots and 11 pages give
        // text.
        if (itemCount <= 1 || itemCount > this.dotThreshold) {
            if (itemCount > this.dotThreshold) {
                TextView textView = new TextView(getContext());
                this.indicatorView = textView;
                textView.setTextColor(this.textColor);
                ((TextView) this.indicatorView).setTextSize(0, this.textSize);
                ((TextView) this.indicatorView).setTypeface(ResourcesCompat.getFont(Utils.getApp(), R.font.montserrat));
                PageChangeCallback pageChangeCallback = this.pageChangeListener;
                if (pageChangeCallback != null) {
                    // Unregistering the previous callback keeps repeated setViewPager calls from
                    // stacking listeners on the pager.
                    viewPager2.unregisterOnPageChangeCallback(pageChangeCallback);
                }
                PageChangeCallback pageChangeCallback2 = new PageChangeCallback(this, itemCount);
                this.pageChangeListener = pageChangeCallback2;
                viewPager2.registerOnPageChangeCallback(pageChangeCallback2);
                ((TextView) this.indicatorView).setText((viewPager2.getCurrentItem() % itemCount) + 1 + "/" + itemCount);
            }
        } else {
            CircleIndicator3 circleIndicator3 = new CircleIndicator3(getContext());
            this.indicatorView = circleIndicator3;
            circleIndicator3.setViewPager(viewPager2);
        }
        View view = this.indicatorView;
        if (view != null) {
            // The previous indicator is removed first. -2 is WRAP_CONTENT and gravity 17 centres
            // the view.
            removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = 17;
            addView(this.indicatorView, layoutParams);
        }
    }

    public AdvancedCircleIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AdvancedCircleIndicator(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.dotThreshold = 10;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, textAttrs);
        // Falls back to the body1 dimension and to white when the attributes are absent; recycle
        // releases the TypedArray.
        this.textSize = obtainStyledAttributes.getDimensionPixelSize(0, getResources().getDimensionPixelSize(R.dimen.body1));
        this.textColor = obtainStyledAttributes.getColor(1, getResources().getColor(android.R.color.white));
        obtainStyledAttributes.recycle();
    }
}
