/*
 * Wraps one ListSnippetBean; YouTubeListModel holds a list of these entries.
 */
package org.elvanor.arch.youtubeApi.model

data class ListItemBean(
    val snippet: ListSnippetBean,
)
