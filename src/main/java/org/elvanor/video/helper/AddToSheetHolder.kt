/*
 * Holds the activity, the bottom fragment and the two dialogs of the add-to-playlist flow, so that
 * listeners and the playlist adapter can reach and dismiss them. sheetDialog reads and writes the
 * same field as dialog.
 */
package org.elvanor.video.helper

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import org.elvanor.video.player.BottomFragment

class AddToSheetHolder(
    val activity: FragmentActivity, val fragment: BottomFragment
) {
    var dialog: AppCompatDialog? = null

    /** The sheet list dialog, as the new-sheet click names it. */
    var sheetDialog: AppCompatDialog?
        get() = dialog
        set(value) { dialog = value }
    var alertDialog: AlertDialog? = null
}
