/*
 * When a quality dialog is cancelled, restores the sound or download quality label, chosen by
 * soundQuality, from the text kept on the activity, dropping whatever the label showed meanwhile.
 */
package org.elvanor.audio

import android.content.DialogInterface
import android.widget.TextView

class QualityDialogCancelListener(
    val soundQuality: Boolean,
    val activity: AudioSettingActivity
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        if (soundQuality) {
            activity.findViewById<TextView>(R.id.tv_setting_sound_quality_selected).text =
                activity.soundQualityText
        } else {
            activity.findViewById<TextView>(R.id.tv_setting_download_quality_selected).text =
                activity.downloadQualityText
        }
    }
}
