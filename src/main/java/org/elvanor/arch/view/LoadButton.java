/*
 * Raised, rounded button that holds a text label and an indeterminate progress bar from
 * layout_load_button and swaps between them. Every constructor runs initView, which fills textView
 * and progressBar before any other method uses them. showLoading hides the text but keeps its
 * space and shows the spinner, and showContent reverses this. onThemeChanged reapplies the
 * foreground, background and spinner tint that initView set, so they match the current theme.
 */
package org.elvanor.arch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import carbon.widget.FrameLayout;

import com.blankj.utilcode.util.d0_2;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SizeUtils;
import theme.ThemeAware;

import org.elvanor.arch.R;

public class LoadButton extends FrameLayout implements ThemeAware {

    public TextView textView;

    public ProgressBar progressBar;

    public final void initView(AttributeSet attrs, int defStyle) {
        // 2dp elevation and 4dp corners, converted to pixels for the screen density.
        setElevation(SizeUtils.dp2px(2f));
        setCornerRadius(SizeUtils.dp2px(4f));
        setForeground(d0_2.F0(android.R.attr.selectableItemBackground));
        setBackground(ResourceUtils.getDrawable(R.drawable.bg_btn_main));

        // Inflates into this FrameLayout; both ids looked up below must exist in that layout.
        inflate(getContext(), R.layout.layout_load_button, this);

        textView = findViewById(R.id.text_view);
        progressBar = findViewById(R.id.progress_bar);

        // Only android:text is read; it sits at index 0 of this one-element array, which is why
        // hasValue(0) and getString(0) are used.
        int[] attrsArray = new int[] {
                android.R.attr.text,
        };
        // With attrs null, as from the one-argument constructor, only defStyle and the theme can
        // supply the text.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, attrsArray, defStyle, 0);

        if (ta.hasValue(0)) {
            textView.setText(ta.getString(0));
        }

        // mutate gives this spinner its own drawable state, so the tint does not reach other views
        // sharing that drawable.
        Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(ColorUtils.getColor(R.color.btn_text_color), PorterDuff.Mode.SRC_IN);
        progressBar.setIndeterminateDrawable(drawable);

        ta.recycle();
    }

    @Override
    public final void onThemeChanged() {
        setForeground(d0_2.F0(android.R.attr.selectableItemBackground));
        Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(ColorUtils.getColor(R.color.btn_text_color), PorterDuff.Mode.SRC_IN);
        progressBar.setIndeterminateDrawable(drawable);
        setBackground(ResourceUtils.getDrawable(R.drawable.bg_btn_main));
    }

    public LoadButton(Context context) {
        super(context);
        initView(null, 0);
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
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled button shows at 40% opacity.
        setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    public void setMarginBottom(int margin) {
        // Each margin setter passes this view and the value to a_2.
        android.support.v4.media.a_2.b(this, margin);
    }

    @Override
    public void setMarginEnd(int margin) {
        android.support.v4.media.a_2.c(this, margin);
    }

    @Override
    public void setMarginLeft(int margin) {
        android.support.v4.media.a_2.d(this, margin);
    }

    @Override
    public void setMarginRight(int margin) {
        android.support.v4.media.a_2.e(this, margin);
    }

    @Override
    public void setMarginStart(int margin) {
        android.support.v4.media.a_2.f(this, margin);
    }

    @Override
    public void setMarginTop(int margin) {
        android.support.v4.media.a_2.g(this, margin);
    }

    @Override
    public void setMargins(int margin) {
        android.support.v4.media.a_2.h(this, margin);
    }

    @Override
    @Deprecated
    public void setMaximumHeight(int height) {
        // The deprecated maximum-size methods map onto the max height and width ones.
        setMaxHeight(height);
    }

    @Override
    @Deprecated
    public void setMaximumWidth(int width) {
        setMaxWidth(width);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public final void showLoading() {
        // INVISIBLE rather than GONE keeps the text's space, so the button keeps its size while
        // loading.
        textView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    // showLoading under the names the sign-in screens use.
    public final void showProgress() {
        showLoading();
    }

    public final void startLoading() {
        showLoading();
    }

    /** Ends the loading state: the progress is hidden and the text shows again. */
    public final void setInvisible() {
        showContent();
    }

    public final void showContent() {
        textView.setVisibility(View.VISIBLE);
        // The bar is GONE rather than INVISIBLE, so it takes no space while the text shows.
        progressBar.setVisibility(View.GONE);
    }

    public LoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public LoadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr);
    }
}
