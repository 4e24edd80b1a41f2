/*
 * Draws three rounded vertical bars whose heights are scaled by the scales array. Each bar has an
 * endlessly repeating ValueAnimator that goes from 0.5 to 1 and back over 900 ms. Each animator
 * gets an EqualizerUpdateListener built from the view, the bar index, the animator and a mode
 * value: 0 at creation and 1 when startAnimations attaches it again. The bar colour comes from the
 * tintColor attribute and defaults to white. Under wrap or unspecified sizing the view measures 24
 * dp square.
 */
package org.elvanor.audio.View;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;


import com.blankj.utilcode.util.SizeUtils;
import java.util.ArrayList;

import app.ui.listener.EqualizerUpdateListener;

import org.elvanor.audio.R;

@SuppressLint({"AppCompatCustomView"})
public class EqualizerView extends View {
    public RectF bounds;
    // Holds one ValueAnimator per bar, in bar order. startAnimations reads indices 0 to 2, so the
    // list must hold three.
    public ArrayList animators;
    public Paint paint;

    // Vertical scale for each bar, read by onDraw. The starting values 0.5, 1 and 0.5 draw the
    // middle bar at full height before any animation runs.
    public float scales[];


    public EqualizerView(Context context) {
        super(context);
        init(context, null);
    }

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EqualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        animators = new ArrayList();
        // Only the middle bar waits 500 ms, so its cycle is offset from the two outer bars.
        long startDelays[] = {0, 500, 0};
        scales = new float[]{0.5f, 1f, 0.5f};
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();

        for (int j = 0; j < 3; j++) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.5f, 1f, 0.5f);
            animator.setDuration(900L);
            animator.setStartDelay(startDelays[j]);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            int tmp = j;
            animator.addUpdateListener(new EqualizerUpdateListener(
                    EqualizerView.this,
                    tmp,
                    animator,
                    0));
            animators.add(animator);
        }
        // Falls back to Color.WHITE when tintColor is not set for this view.
        TypedArray attributesArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EqualizerView, 0, 0);
        int defaultColor = attributesArray.getColor(R.styleable.EqualizerView_tintColor, Color.WHITE);

        paint.setColor(defaultColor);
        attributesArray.recycle();
    }

    // Animator.removeAllListeners does not remove update listeners, and pause does nothing to an
    // animator that was never started.
    public final void stopAnimations() {
        for (Object anim : animators) {
            ((Animator) anim).removeAllListeners();
            ((Animator) anim).pause();
        }
    }

    public final void startAnimations() {
        for (int i = 0; i < 3; i++) {
            final int tmp = i;
            ValueAnimator animator = (ValueAnimator) animators.get(i);
            // Update listeners are cleared here, so exactly one is attached on each start
            animator.removeAllUpdateListeners();
            // getListeners returns Animator listeners, not update listeners. This class never adds
            // any, so the update listener is attached unless other code has registered one.
            if (animator.getListeners() == null || animator.getListeners().size() == 0)
                animator.addUpdateListener(new EqualizerUpdateListener(
                        EqualizerView.this,
                        tmp,
                        animator,
                        1));
            // start runs each animator again from 0.5 after its start delay, even if it was
            // paused.
            animator.start();
        }
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each bar is one eighth of the view width. For a 48 px wide view, bars are 6 px wide and
        // sit at x = 9, 21 and 33 (width * (2j + 1.5)), so the group spans 9 to 39 and is centred.
        float width = getWidth() / 4.0f / 2.0f;

        for (int j = 0; j < 3; j++) {
            canvas.save();
            canvas.translate(width * (j * 2 + 1.5f), getHeight() / 2.0f);
            // Scaling after translating to the vertical centre makes each bar shrink toward the
            // middle. Each bar spans ±height/3 around that centre before scaling.
            canvas.scale(1, scales[j]);
            bounds.set(0, -getHeight() / 3f, width, getHeight() / 3f);
            canvas.drawRoundRect(bounds, width / 2.0f, width / 2.0f, paint);
            canvas.restore();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = 0;
        int height = 0;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // Under AT_MOST or UNSPECIFIED the size is SizeUtils.dp2px(24). Under EXACTLY the size measured by
        // super is kept.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || widthSpecMode == MeasureSpec.AT_MOST) width = SizeUtils.dp2px(24);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.AT_MOST)
            height = SizeUtils.dp2px(24);

        if (width == 0) width = getMeasuredWidth();
        if (height == 0) height = getMeasuredHeight();
        setMeasuredDimension(width, height);
    }
}
