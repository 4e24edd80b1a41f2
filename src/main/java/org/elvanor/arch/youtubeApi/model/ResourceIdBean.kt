/*
 * Carries a video id string; shared by SnippetBean, ListSnippetBean and SearchItemBean.
 */
package org.elvanor.arch.youtubeApi.model

data class ResourceIdBean(
    val videoId: String
)
