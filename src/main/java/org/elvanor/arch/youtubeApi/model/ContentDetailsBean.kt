/*
 * Holds a video's duration as an unparsed string, nested in ItemBean.
 */
package org.elvanor.arch.youtubeApi.model

data class ContentDetailsBean(
    val duration: String
)
