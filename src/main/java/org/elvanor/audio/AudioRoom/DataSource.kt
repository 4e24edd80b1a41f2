package org.elvanor.audio.AudioRoom

/** The audio data source under the shorter name the audio home uses. */
typealias DataSource = AudioDataSource

/** Albums that the last refresh marked as updated, whose old images are dropped. */
val AudioDataSource.pendingUpdates: ArrayList<org.elvanor.arch.api.entity.Album> get() = updateAlbums
