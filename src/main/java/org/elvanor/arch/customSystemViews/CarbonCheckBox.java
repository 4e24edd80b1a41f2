/*
 * A carbon CheckBox that runs e.J on itself after each of the three standard constructors, passing
 * the constructor's attrs and defStyleAttr, or null and 0 in the context-only form. Text passed to
 * the two-argument setText goes through AppUtils.normalizeText before the superclass stores it.
 * The deprecated maximum-size accessors are bridged onto the TextView max-height and max-width
 * methods, and every margin setter delegates to an a_2 method.
 */
package org.elvanor.arch.customSystemViews;

import android.content.Context;
import android.support.v4.media.a_2;
import android.util.AttributeSet;
import android.widget.TextView;

import carbon.widget.CheckBox;

import com.bumptech.glide.e;

import org.elvanor.arch.util.AppUtils;

public class CarbonCheckBox extends CheckBox {
    public CarbonCheckBox(Context context) {
        super(context);
        // No attribute set exists in this form, hence null and 0.
        e.J(this, null, 0);
    }

    public CarbonCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        e.J(this, attrs, 0);
    }

    public CarbonCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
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
