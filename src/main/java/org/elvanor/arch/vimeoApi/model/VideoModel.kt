/*
 * One video as parsed by Gson, with field names matching the JSON keys, hence release_time.
 */
package org.elvanor.arch.vimeoApi.model

data class VideoModel(
    val uri: String,
    val pictures: PictureModel,
    val name: String,
    val release_time: String,
    val description: String,
    val stats: StatsModel,
    val duration: Int,
    val files: List<FileModel>
)
