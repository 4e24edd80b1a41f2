/*
 * Mutable holder of playlist ids, ordering, language and a Long play position.
 */
package org.elvanor.arch.api.entity

class AudioPlaylist {
    var rowId = ""
    var albumId = ""
    var position = 0
    var orderNumber = 0
    var lan = ""
    var playPosition = 0L
    var isLocalPlaylist = false
}
