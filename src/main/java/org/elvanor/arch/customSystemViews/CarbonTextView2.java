/*
 * A carbon TextView that, in each of the three constructors, first calls e.J with the
 * constructor's attrs and defStyleAttr (null and 0 if absent), then forces right-to-left text
 * direction whenever AppUtils.isRtl returns true. Text passed to the two-argument setText goes
 * through AppUtils.normalizeText before the superclass receives it. The deprecated maximum-size
 * accessors are mapped onto the TextView max-height and max-width methods, and the margin setters
 * delegate to a_2.
 */
package org.elvanor.arch.customSystemViews;

import android.content.Context;
import android.support.v4.media.a_2;
import android.util.AttributeSet;

import carbon.widget.TextView;

import com.bumptech.glide.e;

import org.elvanor.arch.util.AppUtils;

public class CarbonTextView2 extends TextView {
    public CarbonTextView2(Context context) {
        super(context);
        e.J(this, null, 0);

        // Set after super and e.J, so it overrides any textDirection the attributes supplied; when
        // isRtl is false the direction is left as it is.
        if (AppUtils.isRtl())
            setTextDirection(TEXT_DIRECTION_RTL);
    }

    public CarbonTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        e.J(this, attrs, 0);

        // Same right-to-left override as the one-argument constructor, applied after attrs are
        // read.
        if (AppUtils.isRtl())
            setTextDirection(TEXT_DIRECTION_RTL);
    }

    public CarbonTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        e.J(this, attrs, defStyleAttr);

        // Same override, here also taking precedence over anything from defStyleAttr.
        if (AppUtils.isRtl())
            setTextDirection(TEXT_DIRECTION_RTL);
    }

    @Override
    public final void setText(CharSequence text, BufferType type) {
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
