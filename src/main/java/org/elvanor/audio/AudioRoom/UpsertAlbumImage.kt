package org.elvanor.audio.AudioRoom

import org.elvanor.arch.api.entity.AlbumImage

// insert each image; when the insert returns -1 the existing row is updated instead
suspend fun AudioDataSource.upsertAlbumImage(albumImageList: List<AlbumImage>) {
    // Rows are handled one at a time; an empty list changes nothing.
    albumImageList.forEach {
        if (imageDao?.insert(it) == -1L) {
            imageDao?.update(it)
        }
    }
}
