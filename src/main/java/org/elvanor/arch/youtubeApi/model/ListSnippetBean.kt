/*
 * Holds the ResourceIdBean that a ListItemBean reaches through its snippet field.
 */
package org.elvanor.arch.youtubeApi.model

data class ListSnippetBean(
    val resourceId: ResourceIdBean,
)
