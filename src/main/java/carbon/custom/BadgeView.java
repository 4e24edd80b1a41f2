package carbon.custom;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import loading.AppUtils;

/**
 * A count in a filled, outlined pill; hidden while the count is 0.
 */
public class BadgeView extends AppCompatTextView {
    /** Shared by every instance and run once in each constructor, like LoadingLayout's. */
    public static AppUtils initializer = null;

    public static void setsInitializer(AppUtils init) {
        initializer = init;
    }

    private final GradientDrawable shape = new GradientDrawable();
    private int solidColor = 0xFFE53935;
    private int strokeColor = 0xFFFFFFFF;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        shape.setCornerRadius(999f);
        applyShape();
        setBackground(shape);
        if (initializer != null) {
            initializer.initialize(context, this);
        }
    }

    private void applyShape() {
        shape.setColor(solidColor);
        shape.setStroke((int) getResources().getDisplayMetrics().density, strokeColor);
    }

    public void setSolidColor(int color) {
        solidColor = color;
        applyShape();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        applyShape();
    }

    private int number;

    /** The count last shown. */
    public int getNumber() {
        return number;
    }

    /** Shows the count, 99+ past 99. */
    public void setNumber(int number) {
        this.number = number;
        setText(number > 99 ? "99+" : String.valueOf(number));
        setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }
}
