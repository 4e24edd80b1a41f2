/*
 * One picture size, whose link toVideo copies into a thumbnail field.
 */
package org.elvanor.arch.vimeoApi.model

data class SizeModel(
    val link: String
)
