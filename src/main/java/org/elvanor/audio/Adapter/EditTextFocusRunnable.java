/*
 * Runnable that gives focus to an EditText and then opens the soft keyboard for it, the reverse of
 * EditTextConfirmListener. Each of the four branches makes the same two calls in the same order;
 * mode only decides what is done before them.
 */
package org.elvanor.audio.Adapter;

import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.d0_2;

import com.blankj.utilcode.util.KeyboardUtils;
import org.elvanor.video.CustomPlaylistHomeActivity;

public final class EditTextFocusRunnable implements Runnable {
    public final int mode;
    public final EditText editText;

    public EditTextFocusRunnable(EditText editText, int i) {
        this.mode = i;
        this.editText = editText;
    }

    @Override
    public final void run() {
        // Kept as a View because both requestFocus and showSoftInput need only View methods.
        View editText = this.editText;
        // Modes outside 0 to 2 fall to the default branch, which acts exactly like mode 1, so an
        // unexpected value still focuses the field.
        switch (mode) {
            case 0:
                // Static reads below are kept so their classes get initialized.
                int typeSheets = AudioSheetAdapter.TYPE_SHEETS;
                editText.requestFocus();
                KeyboardUtils.showSoftInput(editText);
                return;
            case 1:
                editText.requestFocus();
                KeyboardUtils.showSoftInput(editText);
                return;
            case 2:
                Object videoThumbnailMap = CustomPlaylistHomeActivity.Companion;
                editText.requestFocus();
                KeyboardUtils.showSoftInput(editText);
                return;
            default:
                editText.requestFocus();
                KeyboardUtils.showSoftInput(editText);
                return;
        }
    }
}
