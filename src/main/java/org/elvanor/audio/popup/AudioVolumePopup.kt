/*
 * Builds the volume popup's content view from its own layout. On dismiss, it unregisters any
 * volume receiver it holds from the popup's context and clears the reference.
 */
package org.elvanor.audio.popup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import org.elvanor.audio.R
import org.elvanor.audio.popup.AudioPopupWindow

/**
 * Volume popup that registers itself as the seek bar listener type. All three callbacks are empty,
 * so bar movement has no effect here.
 */
class AudioVolumePopup protected constructor() : AudioPopupWindow(0, 0, null), SeekBar.OnSeekBarChangeListener {
    /**
     * A null value means no receiver is registered, so dismissing has nothing to unregister.
     */
    private var volumeReceiver: VolumeReceiver ?=  null

    override fun b(): View {
        return LayoutInflater.from(e_2).inflate(R.layout.dialog_song_volume, null).also {
            val volumeBar: AppCompatSeekBar = it.findViewById(R.id.bar_player_menu_volume)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Clearing the field after unregistering keeps a second dismiss from unregistering the
        // same receiver again, which Android rejects with an IllegalArgumentException.
        volumeReceiver?.let { e_2.unregisterReceiver(it) }
        volumeReceiver = null
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    class VolumeReceiver() : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            throw NullPointerException()
        }
    }
}
