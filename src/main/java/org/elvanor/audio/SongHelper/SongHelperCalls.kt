package org.elvanor.audio.SongHelper

import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.SPUtils
import org.elvanor.audio.AudioRoom.insertTheme
import org.elvanor.audio.AudioRoom.insertAll
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

// Short call forms that the audio helpers use.

/** Writes an audio setting to the app's default preferences, where the settings screen reads it. */
internal fun put(key: String, value: Int) = SPUtils.getInstance("").put(key, value)

/** The dispatcher for disk and network work. */
internal val Dispatchers.b: CoroutineDispatcher get() = Dispatchers.IO

/** A dialog with a text field is closed by its buttons only. */
internal fun AlertDialog.Builder.a(): AlertDialog.Builder = setCancelable(false)

/** Stores [value] under [key]. */
internal fun SPUtils.b(value: Int, key: String) = put(key, value)

/** Stores the albums of an update. */
internal fun org.elvanor.audio.AudioRoom.AlbumDao.insertAlbums(albums: List<org.elvanor.arch.api.entity.Album>) = insertAll(albums)

internal fun org.elvanor.audio.AudioRoom.AudioThemeDao.clearAudioThemes() = clearThemes()

internal fun org.elvanor.audio.AudioRoom.AudioThemeDao.insertAudioThemes(themes: List<org.elvanor.arch.api.entity.AudioTheme>?) {
    themes?.forEach { insertTheme(it) }
}

/** Stores one scanned track. */
internal fun org.elvanor.audio.AudioRoom.TrackDao.insert(track: org.elvanor.arch.api.entity.Track) = insertAll(listOf(track))
