package carbon.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;

import carbon.view.MaxSizeView;
import carbon.view.RoundedCornersView;

/** Carbon (replacement): AppCompatRadioButton with rounded corners, margins, tint, stroke. */
public class RadioButton extends androidx.appcompat.widget.AppCompatRadioButton implements RoundedCornersView, MaxSizeView {
    private float cornerRadius;
    private int strokeColor;

    public RadioButton(Context context) {
        super(context);
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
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

    private carbon.widget.OnCheckedChangeListener widgetListener;

    /** The group that this button reports its checks to (null to stop). */
    public void setOnCheckedChangeWidgetListener(carbon.widget.OnCheckedChangeListener listener) {
        this.widgetListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && widgetListener != null) widgetListener.onCheckedChanged(this, checked);
    }
}
