/*
 * Image view that takes the full width it is offered and derives its height from the drawable's
 * aspect ratio; with no drawable it measures as a plain image view.
 */
package org.elvanor.arch.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

@SuppressLint("AppCompatCustomView")
public class FixCenterCrop extends AppCompatImageView {

    public FixCenterCrop(Context context) {
        this(context, null);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Width times intrinsic height over intrinsic width, rounded up, and the height spec
            // is ignored: width 1080 with a 400x300 drawable gives 810, and 1000 with 300x200
            // gives ceil(666.67) = 667.
            int height = (int) Math.ceil((float) width * (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public FixCenterCrop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixCenterCrop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
