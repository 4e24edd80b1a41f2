package org.elvanor.audio.DownloadManager

import android.os.Environment
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.SongHelper.AudioFileHelper
import org.elvanor.audio.SongHelper.SongDownloadHelper
import org.elvanor.audio.SongHelper.StoragePathHelper

// The storage helpers under the names the download managers use: the SD-card directory is the
// chosen storage path, the internal / SD-card available sizes are the capacities the helper caches.

internal fun StoragePathHelper.getSDCardDirectory(): String? = getStoragePath()

/** The chosen storage path, "" when none is chosen. */
internal val StoragePathHelper.sdCardDirectory: String get() = getStoragePath() ?: ""

internal var StoragePathHelper.internalAvailableSize: Double
    get() = totalCapacity
    set(value) {
        totalCapacity = value
    }

internal var StoragePathHelper.sdCardAvailableSize: Double
    get() = freeCapacity
    set(value) {
        freeCapacity = value
    }

/** Reads the free space of the internal storage and of the chosen storage path again. */
internal fun StoragePathHelper.refreshSpace() {
    totalCapacity = StoragePathHelper.getAvailableBytes(Environment.getExternalStorageDirectory().absolutePath)
    getStoragePath()?.let { freeCapacity = StoragePathHelper.getAvailableBytes(it) }
}

internal fun SongDownloadHelper.isStorageUnset(): Boolean =
    (AudioFileHelper.instance ?: AudioFileHelper().also { AudioFileHelper.instance = it }).isStorageUnset()

/** Where a new download of [track] is written: under its online name (offlineName is set once it is done), in the chosen storage. */
internal fun SongDownloadHelper.getSavePath(track: Track): String =
    (AudioFileHelper.instance ?: AudioFileHelper().also { AudioFileHelper.instance = it }).getPlayableTrackPath(track)

/** Deletes the cached stream of [url]; the shared cache is made first when there is none. */
internal fun org.elvanor.audio.SongHelper.SongCache?.deleteByUrl(url: String) =
    (this ?: org.elvanor.audio.SongHelper.SongCache.getInstance()).deleteCache(url)

/** The queued track with this row id, as the player controller finds it. */
internal fun app.music.PlaybackController.findTrack(rowId: String): org.elvanor.arch.api.entity.Track? = findTrackByRowId(rowId)

/** Whether this path lies under [prefix]; no path (no storage chosen) holds nothing. */
internal fun String.startsWith(prefix: String?): Boolean = prefix != null && startsWith(prefix, false)
