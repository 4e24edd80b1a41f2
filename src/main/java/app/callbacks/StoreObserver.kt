package app.callbacks

import android.database.ContentObserver
import android.os.Handler
import com.service.MusicService

/**
 * Tells the app when the device's media library changes, half a second after the last change so
 * that a burst of changes is told once, unless the service ignores such changes.
 */
class StoreObserver(private val service: MusicService, private val handler: Handler) :
    ContentObserver(handler), Runnable {

    override fun onChange(selfChange: Boolean) {
        handler.removeCallbacks(this)
        handler.postDelayed(this, 500)
    }

    override fun run() {
        if (!service.ignoreMediaStoreChanges) {
            service.sendBroadcastAction("org.ElvaNor.CAG.mediastorechanged")
        }
    }
}
