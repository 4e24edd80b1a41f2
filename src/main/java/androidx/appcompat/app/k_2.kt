package androidx.appcompat.app

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.service.MusicService
import java.lang.ref.WeakReference
import org.elvanor.audio.AudioRoom.AudioDataSource

/**
 * The music service's queue-save handler, on its own thread: message 0 stores the track ids of
 * the playing queue, which the service restores from on its next start.
 */
class k_2(service: MusicService, looper: Looper) : Handler(looper) {
    private val service = WeakReference(service)

    override fun handleMessage(msg: Message) {
        val musicService = service.get() ?: return
        if (msg.what == 0) {
            AudioDataSource.getInstance().savePlaylistTrackId(ArrayList(musicService.playingQueue))
        }
    }
}
