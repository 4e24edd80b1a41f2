/*
 * FlexboxLayout that tracks the id of the checked carbon RadioButton among its children and
 * reports itself to accessibility as a RadioGroup. When a checked button is added, addView
 * unchecks the previous holder, and onFinishInflate checks the button with the stored id.
 * updatingChecked is true only around these programmatic setChecked calls and can be read through
 * isUpdatingChecks. Hierarchy events go to a HierarchyChangeHandler, and a listener set from
 * outside is stored on that handler rather than replacing it.
 */
package org.elvanor.arch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import carbon.widget.RadioButton;

import com.google.android.flexbox.FlexboxLayout;

import app.download.db.FileDownloadDatabase;

import hierarchy.HierarchyChangeHandler;

import checkable.OnCheckedChangeListener;

import org.elvanor.arch.util.AppUtils;

public class FlexboxRadioGroup extends FlexboxLayout {

    /**
     * -1 means nothing is checked; findViewById is called only when the id is something else.
     */
    public int checkedId = -1;

    public FileDownloadDatabase childAddListener;

    public HierarchyChangeHandler hierarchyListener;

    public boolean updatingChecked = false;

    public boolean isUpdatingChecks() {
        return updatingChecked;
    }

    public void setUpdatingChecks(boolean updating) {
        updatingChecked = updating;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return RadioGroup.class.getName();
    }

    public FlexboxRadioGroup(Context context) {
        super(context);
        init();
    }

    public FlexboxRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void setCheckedId(final int id) {
        checkedId = id;
    }

    public static void applyCheckedId(FlexboxRadioGroup group, int id) {
        group.setCheckedId(id);
    }

    public final void init() {
        childAddListener = new FileDownloadDatabase(this, 24);
        hierarchyListener = new HierarchyChangeHandler(this, 1);
        super.setOnHierarchyChangeListener(hierarchyListener);
        // The justify-content value depends on layout direction and is chosen once, at
        // construction.
        if (AppUtils.isRtl()) {
            setJustifyContent(4);
        } else {
            setJustifyContent(3);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Runs only when a checked button was added, or an id was stored, before inflation
        // finished.
        if (checkedId != -1) {
            updatingChecked = true;
            View checkedView = findViewById(checkedId);
            if (checkedView != null && checkedView instanceof RadioButton) {
                ((RadioButton) checkedView).setChecked(true);
            }
            updatingChecked = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // The handler installed in init stays on the superclass; calling super here would displace
        // it, so the caller's listener is stored on the handler instead.
        hierarchyListener.listener = listener;
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            // Example: adding checked button A and then checked button B unchecks A and moves
            // checkedId to B's id. Unchecked buttons and other views are added with no change to
            // checkedId.
            if (button.isChecked()) {
                updatingChecked = true;
                if (checkedId != -1) {
                    View checkedView = findViewById(checkedId);
                    if (checkedView != null && checkedView instanceof RadioButton) {
                        ((RadioButton) checkedView).setChecked(false);
                    }
                }
                updatingChecked = false;
                setCheckedId(button.getId());
            }
        }
        super.addView(child, index, params);
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Flexbox LayoutParams, so children added without params still pass checkLayoutParams.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {

    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }
}
