/*
 * Pairs optional update items with an optional album list.
 */
package org.elvanor.arch.api.model

import org.elvanor.arch.api.entity.Album

/**
 * Both fields default to null.
 */
data class AudioAlbum(val update:List<AudioUpdateItem>? = null,
                      val list:ArrayList<Album>? = null)
