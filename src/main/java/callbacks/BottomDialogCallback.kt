package callbacks

import android.app.Dialog
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The sheet callback of the app's bottom dialogs, set in place of the dialog's own: a sheet swiped
 * away closes its dialog. kind tells the dialogs apart (0 the base dialog, 2 the audio one); both
 * close the same way.
 */
class BottomDialogCallback(private val dialog: Dialog, kind: Int) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.dismiss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
