/*
 * Copies an album's title onto its tracks for the current language through trackDao, wrapped as a
 * coroutine task that runs the update when invoked.
 */
package org.elvanor.audio.AudioRoom

import org.elvanor.arch.api.entity.Album

private class FillAlbumDataTitleSync(
    private val source: AudioDataSource,
    private val album: Album
) {
    operator fun invoke() {
        source.trackDao?.updateAlbumTitle(album.title, album.id, source.language)
    }
}

internal fun fillAlbumDataItemTask(source: AudioDataSource, album: Album): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    FillAlbumDataTitleSync(source, album)()
}
