/*
 * Reacts to a dialog being dismissed in one of three ways chosen by type, casting target to the
 * class that branch expects. Type 0 releases an AlertDialogBuilder, type 1 clears a flag on
 * StorageSettingActivity, and any other type checks Google Play services before it may pass the
 * dismissal on as a cancel.
 */
package dialog

import android.content.DialogInterface
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.Utils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.audio.StorageSettingActivity

class DialogDismissListener(val target: Any?, val type: Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        when (type) {
            0 -> {
                // Type 0 needs target to be an AlertDialogBuilder, or the cast throws
                // ClassCastException. The shared createCount drops by one on each dismissal, and
                // the builder's lifecycle ends as DESTROYED.
                val builder = target as AlertDialogBuilder
                AlertDialogBuilder.createCount--
                builder.lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
            }
            1 -> {
                val builder = target as StorageSettingActivity
                builder.dialogIsShow = false
            }
            else -> {
                val resultCode = GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(Utils.getApp())
                // The dismissal is passed on only when services are neither available nor just out
                // of date. A null target skips it.
                if (resultCode != ConnectionResult.SUCCESS && resultCode != ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                    (target as DialogInterface.OnCancelListener?)?.onCancel(di)
                }
            }
        }
    }
}
