/*
 * Dialog button listener that hides the soft keyboard of the given EditText whenever a button is
 * clicked. Every mode ends in the same hideSoftInput call, so mode changes only what happens
 * before it.
 */
package org.elvanor.audio.Adapter;

import android.content.DialogInterface;
import android.widget.EditText;

import com.blankj.utilcode.util.d0_2;

import com.blankj.utilcode.util.KeyboardUtils;
import org.elvanor.video.CustomPlaylistHomeActivity;

public final class EditTextConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Chosen once at construction; no value is rejected, since anything other than 0, 1 or 2 takes
     * the default branch.
     */
    public final int mode;
    public final EditText editText;

    public EditTextConfirmListener(EditText editText, int i) {
        this.mode = i;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button of the dialog behaves the same.
        EditText editText = this.editText;
        switch (mode) {
            case 0:
                // Static reads below are kept so their classes get initialized.
                int typeSheets = AudioSheetAdapter.TYPE_SHEETS;
                KeyboardUtils.hideSoftInput(editText);
                return;
            case 1:
                KeyboardUtils.hideSoftInput(editText);
                return;
            case 2:
                Object videoThumbnailMap = CustomPlaylistHomeActivity.Companion;
                KeyboardUtils.hideSoftInput(editText);
                return;
            default:
                KeyboardUtils.hideSoftInput(editText);
                return;
        }
    }
}
