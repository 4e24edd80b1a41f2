package carbon.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;

import carbon.view.MaxSizeView;
import carbon.view.RoundedCornersView;

/** Carbon (replacement): AppCompatImageView with rounded corners, margins, tint, stroke. */
public class ImageView extends androidx.appcompat.widget.AppCompatImageView implements RoundedCornersView, MaxSizeView {
    private float cornerRadius;
    private int strokeColor;

    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /**
     * Per-corner radii. Equal top radii with square bottom corners clip the top only (the form the
     * player's theme picture uses); other values round all corners with the largest radius.
     */
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (topLeft > 0 && topLeft == topRight && bottomRight == 0 && bottomLeft == 0) {
            cornerRadius = topLeft;
            setOutlineProvider(new android.view.ViewOutlineProvider() {
                @Override
                public void getOutline(android.view.View view, android.graphics.Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + (int) topLeft, topLeft);
                }
            });
            setClipToOutline(true);
        } else {
            setCornerRadius(Math.max(Math.max(topLeft, topRight), Math.max(bottomRight, bottomLeft)));
        }
    }

    public void setCornerRadius(int topLeft, int topRight, float bottomRight, float bottomLeft) {
        setCornerRadius((float) topLeft, (float) topRight, bottomRight, bottomLeft);
    }

    @Override
    public void setTint(int color) {
        setImageTintList(ColorStateList.valueOf(color));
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
}
