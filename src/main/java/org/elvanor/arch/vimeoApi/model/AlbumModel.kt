/*
 * One album page as parsed by Gson; VimeoApi reads only its data list.
 */
package org.elvanor.arch.vimeoApi.model

data class AlbumModel(
    val total: Int,
    val data: List<VideoModel>,
    val paging: PageModel,
    val page: Int
)
