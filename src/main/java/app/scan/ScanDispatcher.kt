package app.scan

import com.blankj.utilcode.util.PermissionUtils
import org.elvanor.audio.AudioSettingActivity
import org.elvanor.audio.SongHelper.PickerListener

/**
 * Shared callback; [kind] selects its use: 16 scans the device for audio files once storage
 * access is granted on the audio settings screen; 17 is the custom sleep timer's picker
 * listener; 3 holds a download's URL connection ([target]).
 */
class ScanDispatcher : PermissionUtils.SimpleCallback, PickerListener {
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

    override fun onGranted() {
        if (kind == 16) {
            (target as AudioSettingActivity).showScanDialog()
        }
    }

    /** Without storage access nothing is scanned. */
    override fun onDenied() {}
}
