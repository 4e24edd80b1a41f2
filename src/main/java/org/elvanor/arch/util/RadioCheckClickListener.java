/*
 * Turns a click into checking the given button within its radio group, by passing the button's id
 * to RadioGroup.check, which unchecks the group's other buttons.
 */
package org.elvanor.arch.util;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

public final class RadioCheckClickListener implements View.OnClickListener {

    public final RadioGroup radioGroup;
    public final CompoundButton button;

    public RadioCheckClickListener(final RadioGroup radioGroup,
                                   final CompoundButton button) {
        this.radioGroup = radioGroup;
        this.button = button;
    }

    @Override
    public final void onClick(final View v) {
        this.radioGroup.check(this.button.getId());
    }

}
