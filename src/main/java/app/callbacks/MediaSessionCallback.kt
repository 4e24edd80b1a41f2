package app.callbacks

import android.support.v4.media.session.MediaSessionCompat
import com.service.MusicService

/** Media buttons and system media controls acting on the music service. */
class MediaSessionCallback(private val service: MusicService) : MediaSessionCompat.Callback() {
    override fun onPlay() {
        service.play()
    }

    override fun onPause() {
        service.pausePlayback()
    }

    override fun onSkipToNext() {
        service.openIndex(service.getNextIndex(true), false)
    }

    override fun onSkipToPrevious() {
        service.previous()
    }

    override fun onStop() {
        service.stopPlayback()
    }

    override fun onSeekTo(pos: Long) {
        service.seekTo(pos.toInt())
    }
}
