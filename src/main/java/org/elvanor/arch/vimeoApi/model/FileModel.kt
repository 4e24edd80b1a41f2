/*
 * One entry of a video's files list, holding only a link.
 */
package org.elvanor.arch.vimeoApi.model

data class FileModel(
    val link: String
)
