/*
 * TextView that, when its paint color is nonzero, strokes one underline under each laid-out line
 * before the normal text draw; setters update the paint and invalidate, and any error while
 * measuring only skips the underline.
 */
package org.elvanor.book.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;


import com.blankj.utilcode.util.SizeUtils;
import org.elvanor.arch.customSystemViews.TextViewEx;

/**
 * 支持下划线
 */
public class UnderlineTextView extends TextViewEx {
    public final Rect textBounds = new Rect();
    public final Paint underlinePaint = new Paint();

    /**
     * 1dp in pixels by default; also lifts the underline by its own width above the descent.
     */
    public float underlineWidth = SizeUtils.dp2px(1.0F);

    public UnderlineTextView(Context context) {
        this(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        underlinePaint.setStyle(Paint.Style.STROKE);
        underlinePaint.setStrokeWidth(underlineWidth);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            if (underlinePaint.getColor() != 0) {
                int count = length();
                if (count > 0) {
                    int baseline;
                    int lineCount = getLineCount();
                    // Before a layout exists getLineCount returns 0, so the loop never touches a
                    // null layout.
                    Layout layout = getLayout();
                    for (int i = 0; i < lineCount; ++i) {
                        baseline = getLineBounds(i, textBounds);
                        int start = layout.getLineStart(i);
                        int end = layout.getLineEnd(i);
                        float xStart = layout.getPrimaryHorizontal(start);
                        // The first glyph's width stands in for the last glyph's: with the line
                        // start at 0, the next glyph at 12 and the last glyph at 180, the line
                        // ends at 192.
                        float xWidth = layout.getPrimaryHorizontal(start+1) - xStart;
                        float xEnd = layout.getPrimaryHorizontal(end - 1) + xWidth;
                        // The y is baseline + descent - width, so a baseline of 40, a descent of 8
                        // and a width of 2 give 46.
                        canvas.drawLine(xStart + getCompoundPaddingLeft(), baseline + getPaint().descent() - underlineWidth, xEnd + getCompoundPaddingLeft(), baseline + getPaint().descent() - underlineWidth, underlinePaint);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drawn after the underline so the glyphs cover it.
        super.onDraw(canvas);
    }

    public void setUnderLineColor(int color) {
        underlinePaint.setColor(color);
        invalidate();
    }

    public void setUnderlineWidth(float underlineWidth) {
        this.underlineWidth = underlineWidth;
        underlinePaint.setStrokeWidth(underlineWidth);
        invalidate();
    }
}
