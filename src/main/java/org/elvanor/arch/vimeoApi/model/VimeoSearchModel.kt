/*
 * The search response body; searchVideo maps each entry of list through toVideo.
 */
package org.elvanor.arch.vimeoApi.model

data class VimeoSearchModel(
    val list: List<VideoModel>,
)
