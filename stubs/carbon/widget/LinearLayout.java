package carbon.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;

import carbon.view.MaxSizeView;
import carbon.view.RoundedCornersView;

/** Carbon (replacement): LinearLayout with rounded corners, margins, tint, stroke, maximum size. */
public class LinearLayout extends android.widget.LinearLayout implements RoundedCornersView, MaxSizeView {
    private float cornerRadius;
    private int strokeColor;

    public LinearLayout(Context context) {
        super(context);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        RoundedCornersView.round(this, radius);
    }

    @Override
    public void setTint(int color) {
        setBackgroundTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void setStroke(int color) {
        strokeColor = color;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        RoundedCornersView.drawStroke(this, canvas, cornerRadius, strokeColor, getResources().getDisplayMetrics().density);
    }

    private int maxWidth = Integer.MAX_VALUE, maxHeight = Integer.MAX_VALUE;

    @Override
    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    public void setMaxWidth(int width) {
        maxWidth = width;
        requestLayout();
    }

    @Override
    public void setMaxHeight(int height) {
        maxHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getSize(widthMeasureSpec) > maxWidth)
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : MeasureSpec.getMode(widthMeasureSpec));
        if (MeasureSpec.getSize(heightMeasureSpec) > maxHeight)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
