/*
 * Groups image update entries by section; every list defaults to null.
 */
package org.elvanor.arch.api.model

data class ImageUpdate(val hymn:List<ImageUpdateItem>?=null,
                       val reading:List<ImageUpdateItem>?=null,
                       val dailyGodWord:List<ImageUpdateItem>?=null)
