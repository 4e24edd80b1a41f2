/*
 * Holds a view count as a non-null Long, reached from ItemBean's statistics field.
 */
package org.elvanor.arch.youtubeApi.model

data class StatisticsBean(
    val viewCount: Long
)
