package app.scan

import android.app.Activity
import com.blankj.utilcode.util.PermissionUtils
import org.elvanor.arch.R
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.audio.AudioSettingActivity
import org.elvanor.audio.AudioSettingDialogClickListener
import org.elvanor.audio.SongHelper.PickerListener
import timer.TimerPickListener

/**
 * Shared callback; [kind] selects its use: 16 scans the device for audio files once storage
 * access is granted on the audio settings screen; 17 is the custom sleep timer's picker
 * listener; 3 holds a download's URL connection ([target]).
 */
class ScanDispatcher : PermissionUtils.SimpleCallback, PickerListener, TimerPickListener {
    @JvmField
    var target: Any?

    @JvmField
    val kind: Int

    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /** A connection holder; the connection is set once opened. */
    constructor(kind: Int, unused: Boolean) {
        this.target = null
        this.kind = kind
    }

    /** The sleep timer screen that asked for a custom time (kind 17). */
    override val owner: Activity
        get() = target as Activity

    override fun onGranted() {
        if (kind == 16) {
            (target as AudioSettingActivity).showScanDialog()
        }
    }

    /** Without storage access nothing is scanned; the dialog offers the app's settings page. */
    override fun onDenied() {
        if (kind == 16) {
            val activity = target as AudioSettingActivity
            AlertDialogBuilder(activity, 0).setMessageRes(R.string.app_storage_permission_denied)
                .setPositiveButtonRes(R.string.app_ensure, AudioSettingDialogClickListener(activity, 0))
                .setNegativeButtonRes(R.string.app_cancel, null).show()
        }
    }
}
