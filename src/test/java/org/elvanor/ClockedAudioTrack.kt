package org.elvanor

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The player's audio output played by the clock. Robolectric's AudioTrack counts every frame written as played at once, so a
 * tone ran as fast as the player's thread could write it, whatever the clock said, and the tests' checks raced it. Here the
 * frames played are at most those the clock allows while the track plays (robolectric.properties names this shadow).
 */
@Implements(AudioTrack::class)
class ClockedAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack

    /** Frames played before the current run, and the clock when it began (-1 while paused). */
    private var played = 0L
    private var since = -1L

    private fun clocked() = played + if (since < 0) 0 else (SystemClock.uptimeMillis() - since) * track.sampleRate / 1000

    @Implementation
    override fun play() {
        super.play()
        if (since < 0) since = SystemClock.uptimeMillis()
    }

    @Implementation
    protected fun native_pause() {
        played = clocked()
        since = -1
    }

    @Implementation
    override fun flush() {
        super.flush()
        played = 0
        if (since >= 0) since = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun getPlaybackHeadPosition() = minOf(super.getPlaybackHeadPosition().toLong(), clocked()).toInt()
}
