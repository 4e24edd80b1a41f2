package carbon.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;

import carbon.view.MaxSizeView;
import carbon.view.RoundedCornersView;

/** Carbon (replacement): AppCompatCheckBox with rounded corners, margins, tint, stroke. */
public class CheckBox extends androidx.appcompat.widget.AppCompatCheckBox implements RoundedCornersView, MaxSizeView {
    private float cornerRadius;
    private int strokeColor;

    /** Carbon's checked listener: the check box, the compound button that changed, its new state. */
    public interface OnCheckedListener {
        void onCheckedChanged(CheckBox checkBox, android.widget.CompoundButton button, boolean checked);
    }

    public void setOnCheckedChangeListener(OnCheckedListener listener) {
        setOnCheckedChangeListener(listener == null ? null
                : (android.widget.CompoundButton.OnCheckedChangeListener) (button, checked) -> listener.onCheckedChanged(this, button, checked));
    }

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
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
        setButtonTintList(ColorStateList.valueOf(color));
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
