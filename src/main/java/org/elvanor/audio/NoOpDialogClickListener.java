/*
 * Dialog click listener with an empty body, for buttons that need no action.
 */
package org.elvanor.audio;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
