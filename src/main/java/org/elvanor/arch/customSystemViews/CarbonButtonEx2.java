/*
 * A carbon Button that, after each of the three standard view constructors, hands itself to e.J
 * with the same attrs and defStyleAttr, using null and 0 where the constructor has none. Text set
 * through the two-argument setText passes through AppUtils.normalizeText first. The margin setters
 * forward to a_2 helpers, and the deprecated maximum-size accessors map onto the TextView
 * max-height and max-width methods.
 */
package org.elvanor.arch.customSystemViews;

import android.content.Context;
import android.support.v4.media.a_2;
import android.util.AttributeSet;
import android.widget.TextView;

import carbon.widget.Button;

import com.bumptech.glide.e;

import org.elvanor.arch.util.AppUtils;

public class CarbonButtonEx2 extends Button {
    public CarbonButtonEx2(Context context) {
        super(context);
        // Runs only after super returns, so e.J sees a fully constructed view.
        e.J(this, null, 0);
    }

    public CarbonButtonEx2(Context context, AttributeSet attrs) {
        super(context, attrs);
        e.J(this, attrs, 0);
    }

    public CarbonButtonEx2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        e.J(this, attrs, defStyleAttr);
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        super.setText(AppUtils.normalizeText(text), type);
    }

    @Override
    @Deprecated
    public int getMaximumHeight() {
        return getMaxHeight();
    }

    @Override
    @Deprecated
    public int getMaximumWidth() {
        return getMaxWidth();
    }

    @Override
    @Deprecated
    public void setMaximumHeight(int maxHeight) {
        setMaxHeight(maxHeight);
    }

    @Override
    @Deprecated
    public void setMaximumWidth(int maxWidth) {
        setMaxWidth(maxWidth);
    }

    @Override
    public void setMargins(int pixels) {
        a_2.h(this, pixels);
    }

    @Override
    public void setMarginBottom(int pixels) {
        a_2.b(this, pixels);
    }

    @Override
    public void setMarginEnd(int pixels) {
        a_2.c(this, pixels);
    }

    @Override
    public void setMarginLeft(int pixels) {
        a_2.d(this, pixels);
    }

    @Override
    public void setMarginRight(int pixels) {
        a_2.e(this, pixels);
    }

    @Override
    public void setMarginStart(int pixels) {
        a_2.f(this, pixels);
    }

    @Override
    public void setMarginTop(int pixels) {
        a_2.g(this, pixels);
    }
}
