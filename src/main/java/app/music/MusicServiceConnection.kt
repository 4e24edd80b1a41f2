/*
 * Connects the Android binding callbacks to PlaybackController. On connect it stores the binder's
 * service before telling the wrapped listener. On disconnect it tells the listener first and only
 * then clears the field.
 */
package app.music

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.callbacks.MusicBinder
import org.elvanor.audio.AudioServiceConnection

class MusicServiceConnection(val listener: AudioServiceConnection) : ServiceConnection {

    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        // The cast throws ClassCastException if the binder is not a MusicBinder.
        PlaybackController.service = (service as MusicBinder).service
        listener.onServiceConnected(className, service)
    }

    override fun onServiceDisconnected(className: ComponentName) {
        listener.onServiceDisconnected(className)
        PlaybackController.service = null
    }
}
