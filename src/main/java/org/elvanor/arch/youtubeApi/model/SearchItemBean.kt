/*
 * One search result, whose id field is a ResourceIdBean rather than a plain string.
 */
package org.elvanor.arch.youtubeApi.model

data class SearchItemBean(
    val id : ResourceIdBean
)
