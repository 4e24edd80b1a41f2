package app.callbacks

import android.media.AudioManager
import com.service.MusicService

/** Hands each audio focus change to the playback thread (message 6). */
class AudioFocusListener(private val service: MusicService) : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        service.playbackHandler?.obtainMessage(PlaybackHandler.FOCUS_CHANGE, focusChange, 0)?.sendToTarget()
    }
}
