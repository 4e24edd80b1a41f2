package carbon.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;

import carbon.view.MaxSizeView;
import carbon.view.RoundedCornersView;

/** Carbon (replacement): ConstraintLayout with rounded corners, margins, tint, stroke. */
public class ConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout implements RoundedCornersView, MaxSizeView {
    private float cornerRadius;
    private int strokeColor;

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /** Carbon's layout params: ConstraintLayout's. */
    public static class LayoutParams extends androidx.constraintlayout.widget.ConstraintLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
