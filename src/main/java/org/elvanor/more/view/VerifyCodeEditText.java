/*
 * Edit text whose cursor stays pinned to the end of its text and which ignores rapid repeated
 * presses. onSelectionChanged moves any selection back to the text length. onTouchEvent consumes
 * an ACTION_DOWN that comes less than 500 ms after the previous one, so the base class never sees
 * it.
 */
package org.elvanor.more.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.elvanor.arch.customSystemViews.CustomEditText;

@SuppressLint({"AppCompatCustomView"})
public class VerifyCodeEditText extends CustomEditText {
    public long lastTouchTime;

    public VerifyCodeEditText(Context context) {
        super(context);
        this.lastTouchTime = 0L;
    }

    @Override // android.widget.TextView
    public final void onSelectionChanged(int i, int i2) {
        super.onSelectionChanged(i, i2);
        setSelection(getText().length());
    }

    @Override // android.widget.TextView, android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // 0 is MotionEvent.ACTION_DOWN. The time is updated even for a consumed press, so a burst
        // stays blocked until a 500 ms gap: presses at 0, 300 and 700 ms let only the first one
        // through.
        if (motionEvent.getAction() == 0) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.lastTouchTime < 500) {
                this.lastTouchTime = currentTimeMillis;
                return true;
            }
            this.lastTouchTime = currentTimeMillis;
        }
        return super.onTouchEvent(motionEvent);
    }

    public VerifyCodeEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.lastTouchTime = 0L;
    }

    public VerifyCodeEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.lastTouchTime = 0L;
    }
}
