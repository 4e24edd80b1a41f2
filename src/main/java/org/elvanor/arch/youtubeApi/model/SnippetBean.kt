/*
 * Holds a resource id plus publish time, title and description, all kept as strings.
 */
package org.elvanor.arch.youtubeApi.model

data class SnippetBean(
    val resourceId: ResourceIdBean,
    val publishedAt: String,
    val title: String,
    val description: String

)
