/*
 * Lays out its children in one row, with an equal gap on both sides of each child. onMeasure
 * decides whether the row fits the given width and records the result in overflow. onLayout reads
 * that flag to pick the gap and start offset, then stores the gap it used in spacing, which
 * onTouchEvent uses to widen each child's hit area. Children receive only finger-up events, and in
 * right-to-left direction the first child sits at the right edge.
 */
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public class ContainerView extends ViewGroup {
    /**
     * When false and the row fits, the children are centred as a group; the constructors set it to
     * true, which packs them from the start edge.
     */
    public boolean alignStart;
    public boolean forceSpacing;
    public int maxSpacing;
    public int minSpacing;
    public boolean overflow;
    /**
     * Gap on each side of a child: the value given to setForceSpacing, otherwise overwritten by
     * onLayout with the gap it last applied.
     */
    public int spacing;
    public RectF touchRect;
    public boolean trimFirstSpacing;

    public ContainerView(Context context) {
        super(context);
        this.forceSpacing = false;
        this.alignStart = true;
        init();
    }

    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.forceSpacing = false;
        this.alignStart = true;
        init();
    }

    public ContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.forceSpacing = false;
        this.alignStart = true;
        init();
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.625, 12 dp gives
        // 31.5 + 0.5 = 32.
        return (int) ((getContext().getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public final void init() {
        this.maxSpacing = dpToPx(40.0f);
        // Screens whose smallest width is over 720 dp allow gaps of up to 88 dp instead of 40 dp.
        if (getResources().getConfiguration().smallestScreenWidthDp > 720) {
            this.maxSpacing = dpToPx(88.0f);
        }
        this.minSpacing = dpToPx(12.0f);
        this.touchRect = new RectF();
    }

    public int getViewSpacing() {
        return this.spacing;
    }

    @Override // android.view.ViewGroup
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int startOffset;
        int spacing;
        int childrenCount = getChildCount();
        if (childrenCount == 0) {
            return;
        }
        // A forced gap wins; next, the minimum is used when onMeasure found the row too wide;
        // otherwise the free width is split into two gaps per child.
        if (this.forceSpacing) {
            spacing = this.spacing;
        } else if (this.overflow) {
            spacing = this.minSpacing;
        } else {
            int sumViewWidth = 0;
            for (int i = 0; i < getChildCount(); i++) {
                sumViewWidth += getChildAt(i).getMeasuredWidth();
            }
            // Example: width 400 and three 50 px children give (400 - 150) / 6 = 41 by integer
            // division, which a 40 px maximum caps to 40.
            spacing = (getWidth() - sumViewWidth) / (getChildCount() * 2);
            if (spacing > this.maxSpacing) {
                spacing = this.maxSpacing;
            }
        }
        // Centring applies only when the row fits. In the example the row takes 150 + 3 * 80 = 390
        // px, so startOffset is (400 - 390) / 2 = 5 and the first child starts at 45.
        if (this.alignStart || this.overflow) {
            startOffset = 0;
        } else {
            int childTotalWidth = 0;
            for (int i = 0; i < getChildCount(); i++) {
                childTotalWidth += getChildAt(i).getMeasuredWidth() + (spacing * 2);
            }
            startOffset = (getMeasuredWidth() - childTotalWidth) / 2;
        }
        // reading the map makes sure the class's static initialiser has run
        // layout direction 1 is right-to-left: place children from the right edge
        if (ViewCompat.getLayoutDirection(this) == 1) {
            // In both directions, trimFirstSpacing puts the first child flush with the edge,
            // skipping its leading gap and startOffset; later children still step by two gaps plus
            // the child's width.
            int right = this.trimFirstSpacing ? getWidth() : (getWidth() - spacing) - startOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = getChildAt(i).getMeasuredWidth();
                child.layout(right - childWidth, 0, right, child.getMeasuredHeight());
                right -= (spacing * 2) + childWidth;
            }
        } else {
            int left = this.trimFirstSpacing ? 0 : spacing + startOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = getChildAt(i).getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += (spacing * 2) + childWidth;
            }
        }
        // Saved so that onTouchEvent and getViewSpacing use the gap actually applied.
        this.spacing = spacing;
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW;
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int sumViewWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            sumViewWidth += getChildAt(i).getMeasuredWidth();
        }
        // Example: available width 300, three 90 px children and minSpacing 12 give 270 + 72 =
        // 342, which exceeds 300, so overflow is set and the measured width becomes 342.
        if (sumViewWidth + (getChildCount() * (this.forceSpacing ? this.spacing : this.minSpacing) * 2) <= widthSize) {
            this.overflow = false;
            // When the row fits, the view takes the full size from the width spec, whatever its
            // mode.
            maxW = widthSize;
        } else {
            this.overflow = true;
            maxW = sumViewWidth + (getChildCount() * (this.forceSpacing ? this.spacing : this.minSpacing) * 2);
        }
        // Height is that of the tallest child; padding is not added.
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            maxHeight = maxHeight < getChildAt(i).getMeasuredHeight() ? getChildAt(i).getMeasuredHeight() : maxHeight;
        }
        setMeasuredDimension(maxW, maxHeight);
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event sends all touches to onTouchEvent, so children never get down
        // or move events directly.
        return true;
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            this.touchRect.set(v.getLeft() - this.spacing, v.getTop(), v.getRight() + this.spacing, v.getBottom());
            // Action 1 is ACTION_UP. Only the first child whose bounds, widened by spacing on each
            // side, contain the point receives the event, and its coordinates are passed
            // unchanged.
            if (this.touchRect.contains(event.getX(), event.getY()) && event.getActionMasked() == 1) {
                v.dispatchTouchEvent(event);
                break;
            }
        }
        // Returns true even when no child is hit, so the whole gesture stays with this view.
        return true;
    }

    public void setAlignStart(boolean alignStart) {
        this.alignStart = alignStart;
        requestLayout();
        invalidate();
    }

    public void setForceSpacing(float space) {
        // This class never clears forceSpacing once set, and the fractional part of space is
        // dropped.
        this.forceSpacing = true;
        this.spacing = (int) space;
        requestLayout();
        invalidate();
    }

    public void setMaxSpacing(int maxSpacing) {
        // Unlike the other setters, this one does not request a layout, so the new limit takes
        // effect at the next layout pass.
        this.maxSpacing = maxSpacing;
    }

    public void setMinSpacing(int minSpacing) {
        this.minSpacing = minSpacing;
    }

    public void setTrimFirstSpacing(boolean trimFirstSpacing) {
        this.trimFirstSpacing = trimFirstSpacing;
        requestLayout();
        invalidate();
    }
}
