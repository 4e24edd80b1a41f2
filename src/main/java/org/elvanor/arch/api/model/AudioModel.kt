/*
 * Holds several audio albums, a hymn list, image strings, a base URL and a separate integer
 * version for each content group.
 */
package org.elvanor.arch.api.model

/**
 * Every property defaults to null, so AudioModel() builds an empty instance and callers must
 * null-check each field before use.
 */
data class AudioModel(
    val hymnAlbum: AudioAlbum? = null,
    val imageDailyGodWord: String? = null,
    val readingVersion: Int? = null,
    val hymnListVersion: Int? = null,
    val sermonVersion: Int? = null,
    val reading: AudioAlbum? = null,
    val dailyGodWord: AudioAlbum? = null,
    val hymnList: HymnList? = null,
    val dailyGodWordVersion: Int? = null,
    val imageUpdate: ImageUpdate? = null,
    val baseUrl: String? = null,
    val hymnsVersion: Int? = null,
    val hymns: AudioAlbum? = null,
    val sermon: AudioAlbum? = null,
    val imageSong: String? = null,
    val imageReading: String? = null,
)
