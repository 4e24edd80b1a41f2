/*
 * Track holds one track's metadata and an optional list of lyric lines, and it can be passed
 * through an Android Parcel. writeToParcel writes each field in constructor order.
 * Creator.createFromParcel reads them back in that same order to rebuild the object. The lyric
 * list alone is written as variable-length data: a presence flag, then a count, then the entries.
 * The static CREATOR field is where the platform finds the Creator.
 */
package org.elvanor.arch.api.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Every constructor parameter has a default, so Track() builds an empty record, and data-class
 * equality compares all fields, the lyric list included.
 */
data class Track(
    var rowId: String = "",
    var id: String = "",
    var albumId: String = "",
    var orderNumberInt: Int = 0,
    var title: String = "",
    var albumTitle: String = "",
    var albumDetailTitle: String = "",
    var duration: Long = 0L,
    var sizeLow: Long = 0L,
    var sizeHigh: Long = 0L,
    var lowUrl: String = "",
    var highUrl: String = "",
    var downloadQuality: Int = 0,
    var share: String = "",
    var videoId: String = "",
    var lastModified: Long = 0L,
    var hymnAlbum: String = "",
    var hymnStyle: String = "",
    var type: String = "",
    var offlineTitle: String = "",
    var name: String = "",
    var offlineName: String = "",
    var downloaded: Int = 0,
    var renewMark: Int = 0,
    var lrcRenew: Int = 0,
    var deleteMark: Int = 0,
    var lan: String = "",
    var lrcEntryList: List<LrcEntry>? = null,
    var sheetId: String = "",
    var additionDate: Long = 0L,
    var version: Int = 0
) : Parcelable {

    /**
     * A Parcel stores values with no names, so these writes must stay in the same order as the
     * reads in createFromParcel. Adding, moving or retyping one write without matching its read
     * shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rowId)
        parcel.writeString(id)
        parcel.writeString(albumId)
        parcel.writeInt(orderNumberInt)
        parcel.writeString(title)
        parcel.writeString(albumTitle)
        parcel.writeString(albumDetailTitle)
        parcel.writeLong(duration)
        parcel.writeLong(sizeLow)
        parcel.writeLong(sizeHigh)
        parcel.writeString(lowUrl)
        parcel.writeString(highUrl)
        parcel.writeInt(downloadQuality)
        parcel.writeString(share)
        parcel.writeString(videoId)
        parcel.writeLong(lastModified)
        parcel.writeString(hymnAlbum)
        parcel.writeString(hymnStyle)
        parcel.writeString(type)
        parcel.writeString(offlineTitle)
        parcel.writeString(name)
        parcel.writeString(offlineName)
        parcel.writeInt(downloaded)
        parcel.writeInt(renewMark)
        parcel.writeInt(lrcRenew)
        parcel.writeInt(deleteMark)
        parcel.writeString(lan)

        // presence flag, then size and entries
        lrcEntryList.let {
            // A null list writes only the 0 flag and no size, so the reader must skip the size
            // when the flag is 0.
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // For two entries the layout is 1, 2, then the first entry, then the second.
                it.size.let { it1 -> parcel.writeInt(it1) }
                for (lrcEntry in it) {
                    // writeParcelable records the entry's class along with its data, which is why
                    // the reader uses readParcelable with a class loader.
                    parcel.writeParcelable(lrcEntry, flags)
                }
            }
        }

        // These fields come after the variable-length lyric section, so their position depends on
        // how many entries were written.
        parcel.writeString(sheetId)
        parcel.writeLong(additionDate)
        parcel.writeInt(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The reads below mirror writeToParcel step for step.
     */
    class Creator : Parcelable.Creator<Track> {
        override fun createFromParcel(parcel: Parcel): Track {
            // The !! throws NullPointerException if a null string sits in this position. The
            // writer only writes non-null properties here.
            val rowId = parcel.readString()!!
            val id = parcel.readString()!!
            val albumId = parcel.readString()!!
            val orderNumberInt = parcel.readInt()
            val title = parcel.readString()!!
            val albumTitle = parcel.readString()!!
            val albumDetailTitle = parcel.readString()!!
            val duration = parcel.readLong()
            val sizeLow = parcel.readLong()
            val sizeHigh = parcel.readLong()
            val lowUrl = parcel.readString()!!
            val highUrl = parcel.readString()!!
            val downloadQuality = parcel.readInt()
            val share = parcel.readString()!!
            val videoId = parcel.readString()!!
            val lastModified = parcel.readLong()
            val hymnAlbum = parcel.readString()!!
            val hymnStyle = parcel.readString()!!
            val type = parcel.readString()!!
            val offlineTitle = parcel.readString()!!
            val name = parcel.readString()!!
            val offlineName = parcel.readString()!!
            val downloaded = parcel.readInt()
            val renewMark = parcel.readInt()
            val lrcRenew = parcel.readInt()
            val deleteMark = parcel.readInt()
            val lan = parcel.readString()!!
            // Any nonzero value counts as present, which matches the writer's 1.
            val llr = parcel.readInt() != 0
            val lrcEntryList = if (llr) {
                val lrcEntryListSize = parcel.readInt()
                // The list is sized up front from the stored count.
                val lrcEntryList = ArrayList<LrcEntry>(lrcEntryListSize)
                for (i in 0 until lrcEntryListSize) {
                    // Track's class loader is used to resolve the entry class, and the !! fails if
                    // an entry reads back as null.
                    lrcEntryList.add(parcel.readParcelable<LrcEntry>(Track::class.java.classLoader)!!)
                }
                lrcEntryList
            } else null
            val sheetId = parcel.readString()!!
            val additionDate = parcel.readLong()
            val version = parcel.readInt()

            // The arguments are positional and must follow the constructor's parameter order.
            return Track(
                rowId, id, albumId, orderNumberInt, title, albumTitle, albumDetailTitle,
                duration, sizeLow, sizeHigh, lowUrl, highUrl, downloadQuality, share, videoId,
                lastModified, hymnAlbum, hymnStyle, type, offlineTitle, name, offlineName,
                downloaded, renewMark, lrcRenew, deleteMark, lan, lrcEntryList, sheetId,
                additionDate, version
            )
        }

        /**
         * The platform calls this for typed arrays, and every slot starts out null.
         */
        override fun newArray(size: Int): Array<Track?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Track> = Creator()
    }
}
