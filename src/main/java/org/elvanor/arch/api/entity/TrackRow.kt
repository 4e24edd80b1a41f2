package org.elvanor.arch.api.entity

/**
 * A Track being filled from a database row. The cursor readers map a NULL text column to null;
 * Track keeps every text non-null (the Track table declares them NOT NULL), so null becomes "".
 */
class TrackRow(val track: Track = Track()) {
    var rowId: String?
        get() = track.rowId
        set(value) { track.rowId = value ?: "" }
    var id: String?
        get() = track.id
        set(value) { track.id = value ?: "" }
    var albumId: String?
        get() = track.albumId
        set(value) { track.albumId = value ?: "" }
    var orderNumberInt: Int
        get() = track.orderNumberInt
        set(value) { track.orderNumberInt = value }
    var title: String?
        get() = track.title
        set(value) { track.title = value ?: "" }
    var albumTitle: String?
        get() = track.albumTitle
        set(value) { track.albumTitle = value ?: "" }
    var albumDetailTitle: String?
        get() = track.albumDetailTitle
        set(value) { track.albumDetailTitle = value ?: "" }
    var duration: Long
        get() = track.duration
        set(value) { track.duration = value }
    var sizeLow: Long
        get() = track.sizeLow
        set(value) { track.sizeLow = value }
    var sizeHigh: Long
        get() = track.sizeHigh
        set(value) { track.sizeHigh = value }
    var lowUrl: String?
        get() = track.lowUrl
        set(value) { track.lowUrl = value ?: "" }
    var highUrl: String?
        get() = track.highUrl
        set(value) { track.highUrl = value ?: "" }
    var downloadQuality: Int
        get() = track.downloadQuality
        set(value) { track.downloadQuality = value }
    var share: String?
        get() = track.share
        set(value) { track.share = value ?: "" }
    var videoId: String?
        get() = track.videoId
        set(value) { track.videoId = value ?: "" }
    var lastModified: Long
        get() = track.lastModified
        set(value) { track.lastModified = value }
    var hymnAlbum: String?
        get() = track.hymnAlbum
        set(value) { track.hymnAlbum = value ?: "" }
    var hymnStyle: String?
        get() = track.hymnStyle
        set(value) { track.hymnStyle = value ?: "" }
    var type: String?
        get() = track.type
        set(value) { track.type = value ?: "" }
    var offlineTitle: String?
        get() = track.offlineTitle
        set(value) { track.offlineTitle = value ?: "" }
    var name: String?
        get() = track.name
        set(value) { track.name = value ?: "" }
    var offlineName: String?
        get() = track.offlineName
        set(value) { track.offlineName = value ?: "" }
    var downloaded: Int
        get() = track.downloaded
        set(value) { track.downloaded = value }
    var renewMark: Int
        get() = track.renewMark
        set(value) { track.renewMark = value }
    var lrcRenew: Int
        get() = track.lrcRenew
        set(value) { track.lrcRenew = value }
    var deleteMark: Int
        get() = track.deleteMark
        set(value) { track.deleteMark = value }
    var lan: String?
        get() = track.lan
        set(value) { track.lan = value ?: "" }
}
