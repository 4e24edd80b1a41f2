/*
 * Dialog cancel listener that hides the soft keyboard tied to the given EditText when the dialog
 * is cancelled. Both branches of the mode switch end the same way: hide the keyboard when editText
 * is non-null, otherwise do nothing.
 */
package org.elvanor.video;

import android.content.DialogInterface;
import android.widget.EditText;

import com.blankj.utilcode.util.d0_2;

import com.blankj.utilcode.util.KeyboardUtils;

public final class KeyboardHidingCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Picks the switch branch in onCancel; any value other than 0 takes the default branch.
     */
    public final int mode;
    public final EditText editText;

    public KeyboardHidingCancelListener(EditText editText, int i) {
        this.mode = i;
        this.editText = editText;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        EditText editText = this.editText;
        switch (this.mode) {
            case 0:
                Object thumbnailMap = CustomPlaylistHomeActivity.Companion;
                // With a null editText the cancel passes without touching the keyboard.
                if (editText != null) {
                    KeyboardUtils.hideSoftInput(editText);
                    break;
                }
                break;
            default:
                if (editText != null) {
                    KeyboardUtils.hideSoftInput(editText);
                    break;
                }
                break;
        }
    }
}
