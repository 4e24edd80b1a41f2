/*
 * Wraps a list of ItemBean entries, each carrying snippet, details and statistics.
 */
package org.elvanor.arch.youtubeApi.model

data class YouTubeVideoModel(
    val items: List<ItemBean>
)
