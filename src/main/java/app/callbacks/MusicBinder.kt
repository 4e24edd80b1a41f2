package app.callbacks

import android.os.Binder
import com.service.MusicService

/** What a bound client gets from the music service: the service itself. */
class MusicBinder(val service: MusicService) : Binder()
