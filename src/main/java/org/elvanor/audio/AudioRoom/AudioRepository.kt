package org.elvanor.audio.AudioRoom

/** The user's audio data under the name the lyric search reads it by. */
object AudioRepository {
    @JvmStatic
    val instance: MineDataSource get() = app.events.AudioRoomProvider.getRepository()
}
