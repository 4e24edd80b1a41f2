/*
 * Pairs a list of SearchItemBean results with a non-null page token string.
 */
package org.elvanor.arch.youtubeApi.model

data class SearchListModel(
    val nextPageToken: String,
    val items: List<SearchItemBean>
)
