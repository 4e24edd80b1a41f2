// Stand-in for the TickView widget library (check mark that draws itself in a circle), which no
// served package holds: the members the app calls, with the library's attributes from R.styleable.
package com.github.teldenor.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class TickView extends View implements Checkable {
    private final Paint mPaintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintTick = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int checkBaseColor = 0xFF4CAF50;
    private int uncheckBaseColor = 0xFFDCDCDC;
    private float radius;
    private int rate = 300;
    private boolean checked;
    private float progress;

    public TickView(Context context) {
        this(context, null);
    }

    public TickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        int tickColor = 0xFFFFFFFF;
        radius = 30 * density;
        boolean clickable = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TickView);
            checkBaseColor = a.getColor(R.styleable.TickView_check_base_color, checkBaseColor);
            uncheckBaseColor = a.getColor(R.styleable.TickView_uncheck_base_color, uncheckBaseColor);
            tickColor = a.getColor(R.styleable.TickView_check_tick_color, tickColor);
            radius = a.getDimension(R.styleable.TickView_radius, radius);
            rate = a.getInt(R.styleable.TickView_rate, rate);
            clickable = a.getBoolean(R.styleable.TickView_clickable, true);
            a.recycle();
        }
        mPaintCircle.setStyle(Paint.Style.FILL);
        mPaintTick.setStyle(Paint.Style.STROKE);
        mPaintTick.setStrokeCap(Paint.Cap.ROUND);
        mPaintTick.setStrokeWidth(3 * density);
        mPaintTick.setColor(tickColor);
        if (clickable) {
            setOnClickListener(v -> toggle());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (radius * 2 + mPaintTick.getStrokeWidth() * 2);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(radius, Math.min(cx, cy));
        mPaintCircle.setColor(checked ? checkBaseColor : uncheckBaseColor);
        canvas.drawCircle(cx, cy, checked ? r * (0.6f + 0.4f * progress) : r, mPaintCircle);
        if (!checked) {
            return;
        }
        Path tick = new Path();
        tick.moveTo(cx - r * 0.45f, cy);
        tick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
        tick.lineTo(cx + r * 0.45f, cy - r * 0.3f);
        PathMeasure measure = new PathMeasure(tick, false);
        Path drawn = new Path();
        measure.getSegment(0, measure.getLength() * progress, drawn, true);
        canvas.drawPath(drawn, mPaintTick);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        progress = 1f;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /** Flips the state; a check draws itself in over the rate in milliseconds. */
    @Override
    public void toggle() {
        checked = !checked;
        if (!checked) {
            progress = 0f;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(rate);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }
}
