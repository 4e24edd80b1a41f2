/*
 * A video's picture sizes; toVideo reads indexes 2 and 3 as thumbnails.
 */
package org.elvanor.arch.vimeoApi.model

data class PictureModel(
    val sizes: List<SizeModel>
)
