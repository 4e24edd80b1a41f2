/*
 * Groups one video's id with its snippet, content details and statistics beans.
 */
package org.elvanor.arch.youtubeApi.model

data class ItemBean(
    val id: String,
    val snippet: SnippetBean,
    val contentDetails: ContentDetailsBean,
    val statistics: StatisticsBean
)
