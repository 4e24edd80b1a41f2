/*
 * A video's statistics; toVideo formats plays as the view count.
 */
package org.elvanor.arch.vimeoApi.model

data class StatsModel(
    val plays: Int
)
