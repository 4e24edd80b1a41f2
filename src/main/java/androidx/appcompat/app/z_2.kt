package androidx.appcompat.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.service.MusicService
import org.elvanor.audio.AudioBaseMainActivity

/**
 * Playback broadcasts, chosen by the constructor: the music service pauses when audio becomes
 * noisy (kind 7, headphones unplugged), and an audio screen hands each player state broadcast it
 * registered for to the fan-out whose listeners answer it: a new track to onMetaChangeReceived, a
 * play state change to onPlayStateChangeReceived, a changed queue to onQueueChangeReceived, a
 * shuffle or repeat change to the listeners' onRefresh, the media store's change to onRefresh.
 */
class z_2 private constructor(private val target: Any, private val kind: Int) : BroadcastReceiver() {

    constructor(activity: AudioBaseMainActivity) : this(activity, 0)

    constructor(service: MusicService, kind: Int) : this(service as Any, kind)

    override fun onReceive(context: Context, intent: Intent) {
        if (kind == 7) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                (target as MusicService).pausePlayback()
            }
        } else if (intent.action!!.endsWith("modechanged")) {
            // A shuffle or repeat change refreshes the listeners only: the screen's own onRefresh
            // is what announces the saved modes, so calling it here would announce them forever.
            (target as AudioBaseMainActivity).refreshBaseViews()
        } else when (intent.action) {
            "org.ElvaNor.CAG.metachanged" -> (target as AudioBaseMainActivity).onMetaChangeReceived()
            "org.ElvaNor.CAG.playstatechanged" -> (target as AudioBaseMainActivity).onPlayStateChangeReceived()
            "org.ElvaNor.CAG.queuechanged" -> (target as AudioBaseMainActivity).onQueueChangeReceived()
            else -> (target as AudioBaseMainActivity).onRefresh()
        }
    }
}
