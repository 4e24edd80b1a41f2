/*
 * Pairs a list of ListItemBean entries with a non-null page token string.
 */
package org.elvanor.arch.youtubeApi.model

data class YouTubeListModel(
    val nextPageToken: String,
    val items: List<ListItemBean>
)
