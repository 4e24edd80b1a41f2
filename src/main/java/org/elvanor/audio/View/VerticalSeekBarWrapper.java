/*
 * Hosts a VerticalSeekBar as the first child of a FrameLayout and sizes and places it so the bar
 * fills the frame's vertical extent. onMeasure measures the child and turns its measured size into
 * the frame's own size. When the child uses view rotation, onMeasure passes the frame's height
 * spec as the child's width spec. onSizeChanged then lays the child out for the final size: in
 * rotation mode it measures the bar to the available height and calls layoutChildSeekBar to rotate
 * and translate it, and otherwise it gives the bar the full height and centers it with a left
 * margin. Without a VerticalSeekBar in slot 0 the frame behaves as a plain FrameLayout.
 */
package org.elvanor.audio.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public class VerticalSeekBarWrapper extends FrameLayout {
    public VerticalSeekBarWrapper(Context context) {
        this(context, null);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


   //在 ViewGroup 测量其子视图并确定自身尺寸时调用
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        VerticalSeekBar cSeekBar = getChildSeekBar();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        //不存在 cSeekBar 或者 widthMode 为 EXACTLY
        if (cSeekBar == null || widthMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();
        // The child specs keep the parent's modes but subtract padding, clamped at zero so that
        // padding larger than the spec cannot give a negative size.
        int childWidthSpec =
                MeasureSpec.makeMeasureSpec(Math.max(0, width - paddingWidth), widthMode);
        int childHeightSpec =
                MeasureSpec.makeMeasureSpec(Math.max(0, height - paddingHeight), heightMode);
        int measureWidth;
        int measureHeight;

        VerticalSeekBar childSeekBar = getChildSeekBar();
        //根据 cSeekBar 是否支持旋转：根据旋转角度对 cSeekBar 进行测量。
        //获取测量后的宽度和高度。
        if ((childSeekBar != null) ? childSeekBar.useViewRotation() : false) {
            cSeekBar.measure(childHeightSpec, childWidthSpec);
            measureHeight = cSeekBar.getMeasuredHeight();
            measureWidth = cSeekBar.getMeasuredWidth();
        } else {
            cSeekBar.measure(childWidthSpec, childHeightSpec);
            measureHeight = cSeekBar.getMeasuredWidth();
            measureWidth = cSeekBar.getMeasuredHeight();
        }
        // resolveSizeAndState clamps the padded sizes to the parent's specs, so an AT_MOST limit
        // smaller than the child wins.
        setMeasuredDimension(
                resolveSizeAndState(measureHeight + paddingWidth, widthMeasureSpec, 0),
                resolveSizeAndState(measureWidth + paddingHeight, heightMeasureSpec, 0));
    }


   //当视图大小发生变化时调用
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        VerticalSeekBar cSeekBar = getChildSeekBar();
        if ((cSeekBar != null) ? cSeekBar.useViewRotation() : false) {
            VerticalSeekBar childSeekBar = getChildSeekBar();
            if (childSeekBar != null) {
                int paddingWidth = getPaddingLeft() + getPaddingRight();
                int paddingHeight = getPaddingTop() + getPaddingBottom();
                // Fixes the bar's length to the available height and caps its thickness at the
                // available width; layoutChildSeekBar reads these measured sizes.
                childSeekBar.measure(
                        MeasureSpec.makeMeasureSpec(Math.max(0, h - paddingHeight), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, w - paddingWidth),
                                MeasureSpec.AT_MOST));
            }
            // Runs before super.onSizeChanged, so the rotation and translation already match the
            // new size.
            layoutChildSeekBar(w, h);
            super.onSizeChanged(w, h, oldw, oldh);
        } else {  //否则
            VerticalSeekBar childSeekBar = getChildSeekBar();
            if (childSeekBar != null) {
                int paddingWidth = getPaddingLeft() + getPaddingRight();
                int paddingHeight = getPaddingTop() + getPaddingBottom();
                // Pre-measure the childSeekBar by assigning LayoutParams that make it possible
                // to compute its parameters to keep it aligned center_horizontal in its parent frame
                LayoutParams layoutParams = (LayoutParams) childSeekBar.getLayoutParams();
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                layoutParams.height = Math.max(0, h - paddingHeight);
                //将LayoutParams 赋值给 childSeekBar
                childSeekBar.setLayoutParams(layoutParams);
                // We need to measure childSeekBar unspecified to get the expected width
                childSeekBar.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                int childWidth = childSeekBar.getMeasuredWidth();
                // Update the seekbar to align center_horizontal in parent frame
                childSeekBar.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - paddingWidth),
                                MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(Math.max(0, h - paddingHeight),
                                MeasureSpec.EXACTLY));
                // With top-left gravity, leftMargin is the only horizontal offset applied to the
                // bar.
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                // Half the free width becomes the left margin, which centers the bar; e.g. w 100,
                // padding 0 and natural width 40 give a margin of 30, and a bar wider than the
                // space gets a negative margin.
                layoutParams.leftMargin = (Math.max(0, w - paddingWidth) - childWidth) / 2;
                childSeekBar.setLayoutParams(layoutParams);
            }
            super.onSizeChanged(w, h, oldw, oldh);
        }
    }



    //按旋转角度设置子 SeekBar 的尺寸、旋转中心和平移
    public final void layoutChildSeekBar(int width, int height) {
        // Expects the child to be measured already, as onSizeChanged does first, because the
        // translations below use its measured width and height.
        VerticalSeekBar cSeekBar = getChildSeekBar();
        if (cSeekBar != null) {
            boolean isLayoutRtl = (ViewCompat.getLayoutDirection(this) != LAYOUT_DIRECTION_LTR);
            int rotationAngle = cSeekBar.getRotationAngle();
            int childWidth = cSeekBar.getMeasuredWidth();
            int childHeight = cSeekBar.getMeasuredHeight();

            int paddingWidth = getPaddingLeft() + getPaddingRight();
            int paddingHeight = getPaddingTop() + getPaddingBottom();
            // This is half the width left beside the bar's thickness, and it centers the turned
            // bar; e.g. available width 100 and child height 40 give 30.
            float xTranslationDelta = (Math.max(0, width - paddingWidth)
                    - childHeight) * 0.5f;

            ViewGroup.LayoutParams lp = cSeekBar.getLayoutParams();
            // The layout width becomes the available height, so the bar spans the frame's height
            // once it is turned.
            lp.width = Math.max(0, height - paddingHeight);
            lp.height = LayoutParams.WRAP_CONTENT;
            cSeekBar.setLayoutParams(lp);

            // The pivot is the bar's top-left corner in LTR and its top-right corner, at the
            // available height, in RTL.
            cSeekBar.setPivotX(isLayoutRtl ? Math.max(0, height - paddingHeight) : 0);
            cSeekBar.setPivotY(0);

            // Only 90 and 270 are handled; any other angle leaves the bar's current rotation and
            // translation as they were.
            switch (rotationAngle) {
                case 90:
                    cSeekBar.setRotation(90);

                    if (isLayoutRtl) {
                        cSeekBar.setTranslationX(-xTranslationDelta);
                        cSeekBar.setTranslationY(childWidth);
                    } else {
                        // A clockwise quarter turn about the top-left pivot moves the bar to x
                        // from -childHeight to 0, so adding childHeight brings it back inside
                        // before the centering offset is applied.
                        cSeekBar.setTranslationX(xTranslationDelta + childHeight);
                        cSeekBar.setTranslationY(0);
                    }
                    break;
                case 270:
                    cSeekBar.setRotation(270);

                    if (isLayoutRtl) {
                        cSeekBar.setTranslationX(-(childHeight + xTranslationDelta));
                        cSeekBar.setTranslationY(0);
                    } else {
                        cSeekBar.setTranslationX(xTranslationDelta);
                        // A 270 degree turn about the top-left pivot moves the bar to y from
                        // -childWidth to 0, and translating by childWidth brings it down to the
                        // frame's top.
                        cSeekBar.setTranslationY(childWidth);
                    }
                    break;
            }
        }
    }


    private VerticalSeekBar getChildSeekBar() {
        // Only child 0 is checked; the method returns null when there are no children or when the
        // first child is not a VerticalSeekBar.
        return getChildCount() > 0 ? getChildAt(0)
                instanceof VerticalSeekBar ? (VerticalSeekBar) getChildAt(0) : null
                : null;
    }
}
