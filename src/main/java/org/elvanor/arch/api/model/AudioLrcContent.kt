package org.elvanor.arch.api.model

/**
 * 歌词实体类
 */
data class AudioLrcContent(
    val rowId: Int?=0,
    val hymnId: String? = null,
    val content: String? = null
)
