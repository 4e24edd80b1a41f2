/*
 * Draws a small filled circle beside the end of the first text line. setHasDot and setDotColor
 * only store state and invalidate, so onDraw repaints with the new values.
 */
package org.elvanor.arch.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;


import com.blankj.utilcode.util.SizeUtils;
import java.util.WeakHashMap;

import org.elvanor.arch.customSystemViews.TextViewEx;

@SuppressLint("AppCompatCustomView")
public class DotTextView extends TextViewEx {

    public boolean hasDot = false;
    public int dotColor = 0xffffac17;
    public final Rect textBounds = new Rect();
    /**
     * The circle is drawn with radius dotRadius / 2, so this value is its diameter.
     */
    public final int dotRadius = SizeUtils.dp2px(6.0F);

    public DotTextView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Rect rect = this.textBounds;
        int r = this.dotRadius;

        // The text is drawn first so the dot paints over it.
        super.onDraw(canvas);
        if (hasDot) {
            // The shared text paint is recoloured for the dot and restored afterwards. Otherwise
            // the text would draw in dotColor next time.
            int textColor = getPaint().getColor();
            // textBounds is reused on each draw to avoid allocating a Rect per frame.
            getPaint().getTextBounds(getText().toString(), 0, getText().length(), rect);
            getPaint().setColor(dotColor);
            // Direction 1 is right-to-left, where the dot sits before the line's start edge.
            if (ViewCompat.getLayoutDirection(this) == 1) {
                // Example: width 300, line width 100, compound start padding 10 and r 12 give a
                // centre x of 300 - 100 - 10 - 6 = 184.
                canvas.drawCircle(getWidth() - getLayout().getLineWidth(0) - getCompoundPaddingStart() - (r / 2),
                        (getHeight() - rect.height()) / 2 - r / 2,
                        r / 2,
                        getPaint());
            } else {
                // Example: line width 100, left padding 10 and r 12 give a centre x of 100 + 6 +
                // 10 = 116.
                canvas.drawCircle(getLayout().getLineWidth(0) + (r / 2) + getCompoundPaddingLeft(),
                        (getHeight() - rect.height()) / 2 - r / 2,
                        r / 2,
                        getPaint());
            }
            getPaint().setColor(textColor);
        }
    }

    public void setDotColor(int color) {
        this.dotColor = color;
        invalidate();
    }

    public void setHasDot(boolean hasDot) {
        this.hasDot = hasDot;
        invalidate();
    }

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
