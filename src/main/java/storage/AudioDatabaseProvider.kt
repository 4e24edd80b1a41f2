package storage

import org.elvanor.audio.AudioRoom.AudioDataSource

/** The audio store (tracks, albums, sheets) as the player's source check reaches it. */
object AudioDatabaseProvider {
    @JvmStatic
    fun getDatabase(): AudioDataSource = AudioDataSource.getInstance()
}
