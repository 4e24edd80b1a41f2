/*
 * Code entry made of one hidden EditText and a row of TextView boxes in a FlexboxLayout. The
 * constructor builds count boxes from XML attributes, limits the EditText to that many characters
 * and registers this view as its TextWatcher. afterTextChanged then copies each typed character
 * into its box, selects the next empty box, and reports a full code to completedListener. The box
 * count serves as the code length throughout, and clearInput resets both the EditText and the
 * boxes.
 */
package org.elvanor.more.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.flexbox.FlexboxLayout;

import org.elvanor.arch.util.AppUtils;
import org.elvanor.book.view.DispatchRunnable;
import org.elvanor.more.R;
import org.elvanor.more.user.UserCallbackHandler;

import codeinput.OnCodeInputListener;

public class VerifyCodeView extends FrameLayout implements TextWatcher {
    /**
     * May be null. afterTextChanged casts it to UserCallbackHandler, so a set listener must be
     * one.
     */
    public OnCodeInputListener completedListener;
    /**
     * Holds only the TextView boxes built in the constructor, which the casts in this class rely
     * on.
     */
    public final FlexboxLayout flexboxLayout;
    public final EditText editText;

    public final void clearInput() {
        this.editText.setText("");
        // Clearing the EditText already reaches afterTextChanged when the watcher is registered.
        // This loop also resets the boxes directly, leaving only the first one selected.
        for (int i = 0; i < this.flexboxLayout.getChildCount(); i++) {
            TextView textView = (TextView) this.flexboxLayout.getChildAt(i);
            textView.setText("");
            textView.setSelected(i == 0);
        }
    }

    /** Empties the code, as clearInput does. */
    public final void clear() {
        clearInput();
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        // The EditText receives the typing, so it must be disabled too for the view to stop taking
        // input.
        this.editText.setEnabled(z);
    }

    public void setOnCompletedListener(OnCodeInputListener onCompletedListener) {
        this.completedListener = onCompletedListener;
    }

    public void setTypeface(Typeface typeface) {
        // Applies only to boxes that already exist, and all of them are created in the
        // constructor.
        for (int i = 0; i < this.flexboxLayout.getChildCount(); i++) {
            ((TextView) this.flexboxLayout.getChildAt(i)).setTypeface(typeface);
        }
    }

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Index 0 is read as textSize and index 1 as textColor below.
        int[] attrs = {android.R.attr.textSize, android.R.attr.textColor};
        View.inflate(getContext(), R.layout.layout_verify_code_view, this);
        this.flexboxLayout = (FlexboxLayout) findViewById(R.id.flexbox_layout);
        this.editText = (EditText) findViewById(R.id.edit_text);
        // 2 is FlexboxLayout's JustifyContent.CENTER, which centres the boxes in the row.
        this.flexboxLayout.setJustifyContent(2);
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, attrs, i, 0);
        // getDimension returns pixels and the boxes apply the size with unit 0, so the default is
        // 30 px; the colour falls back to the constant shown.
        float dimension = obtainStyledAttributes.hasValue(0) ? obtainStyledAttributes.getDimension(0, 30.0f) : 30.0f;
        int color = obtainStyledAttributes.hasValue(1) ? obtainStyledAttributes.getColor(1, -13421773) : -13421773;
        obtainStyledAttributes.recycle();
        TypedArray obtainStyledAttributes2 = getContext().obtainStyledAttributes(attributeSet, R.styleable.VerifyCodeView, i, 0);
        // Field width is SizeUtils.dp2px(40), or SizeUtils.dp2px(36) on screens narrower than 360 dp. The
        // inputFieldWidth attribute overrides both.
        float fieldWidth = SizeUtils.dp2px(40.0f);
        if (AppUtils.getScreenWidthDp() < 360) {
            fieldWidth = SizeUtils.dp2px(36.0f);
        }
        if (obtainStyledAttributes2.hasValue(R.styleable.VerifyCodeView_inputFieldWidth)) {
            fieldWidth = obtainStyledAttributes2.getDimension(R.styleable.VerifyCodeView_inputFieldWidth, fieldWidth);
        }
        Drawable drawable = obtainStyledAttributes2.hasValue(R.styleable.VerifyCodeView_bgInputField) ? obtainStyledAttributes2.getDrawable(R.styleable.VerifyCodeView_bgInputField) : null;
        // Without count, no boxes, length filter or watcher are set up, so typing never reaches
        // the boxes.
        if (obtainStyledAttributes2.hasValue(R.styleable.VerifyCodeView_count)) {
            int integer = obtainStyledAttributes2.getInteger(R.styleable.VerifyCodeView_count, 0);
            // Recycled here because the early return skips the recycle at the end.
            if (integer <= 0) {
                obtainStyledAttributes2.recycle();
                return;
            }
            for (int i2 = 0; i2 < integer; i2++) {
                // Height -1 is MATCH_PARENT. With 6 dp margins on each side, a box takes its width
                // plus 12 dp, so six 40 dp boxes need 312 dp.
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams((int) fieldWidth, -1);
                marginLayoutParams.setMarginStart(SizeUtils.dp2px(6.0f));
                marginLayoutParams.setMarginEnd(SizeUtils.dp2px(6.0f));
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(marginLayoutParams);
                textView.setGravity(17);
                textView.setTextSize(0, dimension);
                textView.setTextColor(color);
                // A Drawable instance can serve only one view, so each box gets a new one from the
                // shared constant state.
                if (drawable != null && drawable.getConstantState() != null) {
                    textView.setBackground(drawable.getConstantState().newDrawable());
                }
                // The selected box marks where the next character will appear; at first that is
                // box 0.
                if (i2 == 0) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
                this.flexboxLayout.addView(textView, i2);
            }
            // Input longer than count is rejected, so the text never outgrows the boxes.
            this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(integer)});
            this.editText.addTextChangedListener(this);
            postDelayed(new DispatchRunnable(this, 20), 500L);
        }
        obtainStyledAttributes2.recycle();
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String input = editable.toString();
        // With the length filter in place, this fires whenever the text fills every box: with 6
        // boxes, typing the sixth digit calls onCompleted with all six. The listener runs before
        // the boxes below are updated.
        if (input.length() >= this.flexboxLayout.getChildCount()) {
            OnCodeInputListener listener = this.completedListener;
            if (listener != null) {
                ((UserCallbackHandler) listener).onCompleted(input);
            }
        }
        for (int i2 = 0; i2 < this.flexboxLayout.getChildCount(); i2++) {
            TextView textView = (TextView) this.flexboxLayout.getChildAt(i2);
            if (i2 < input.length()) {
                textView.setText(String.valueOf(input.charAt(i2)));
            } else {
                textView.setText("");
            }
            // Every box is cleared of selection here, so only the one chosen below ends up
            // selected.
            textView.setSelected(false);
        }
        // Selects the box after the last character: input 12 with 6 boxes selects the third box,
        // empty input selects the first, and a full code selects none.
        if (input.length() == 0) {
            this.flexboxLayout.getChildAt(0).setSelected(true);
        } else if (input.length() < this.flexboxLayout.getChildCount()) {
            this.flexboxLayout.getChildAt(input.length()).setSelected(true);
        }
    }
}
