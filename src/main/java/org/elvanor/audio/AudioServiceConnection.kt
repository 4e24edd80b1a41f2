package org.elvanor.audio

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/**
 * Refreshes the activity when the service binds and calls onServiceDisconnected when the
 * connection drops.
 */
class AudioServiceConnection(val activity: AudioBaseMainActivity) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        activity.onRefresh()
    }

    override fun onServiceDisconnected(name: ComponentName) {
        activity.onServiceDisconnected()
    }
}
