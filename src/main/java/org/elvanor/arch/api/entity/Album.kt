/*
 * Carries one album's fields and lets it travel between Android components as a Parcelable.
 * writeToParcel writes the fields in declaration order, and CREATOR.createFromParcel reads them
 * back in that same order, so the two must change together. Nested AlbumImage entries are written
 * inline through AlbumImage's own writer and reader rather than as separate parcelables.
 */
package org.elvanor.arch.api.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property has a default, so Album() builds an empty album. The String properties are
 * non-null, which the reader's !! calls depend on.
 */
data class Album(
        var rowId: String = "",

        var id: String = "",

        var title: String = "",

        var detailTitle: String = "",

        var count: Int = 0,

        var imageUrl: String = "",

        var chapter: String = "",

        var category: String = "",

        var renewMark: Int = 0,

        var deleteMark: Int = 0,

        var orderNumber: Int = 0,

        var lan: String = "",

        var version: String = "",

        var needUpdate: Int = 0,

        val image: List<AlbumImage>? = null,

        var updateType: String = "",

        // album chapter
        var chapterList: Array<String>? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Album> {
            override fun createFromParcel(parcel: Parcel): Album {
                return Album(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else {
                            // The flag read just above is the 1 written for a non-null image list.
                            // The size comes next, then that many AlbumImage records. For a list
                            // of two, the stream holds 1, 2 and then ten strings.
                            val size = parcel.readInt()
                            ArrayList<AlbumImage>(size).apply {
                                for (i in 0 until size) {
                                    this.add(AlbumImage.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        parcel.readString()!!,
                        parcel.createStringArray()
                )
            }

            override fun newArray(size: Int): Array<Album?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rowId)
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(detailTitle)
        parcel.writeInt(count)
        parcel.writeString(imageUrl)
        parcel.writeString(chapter)
        parcel.writeString(category)
        parcel.writeInt(renewMark)
        parcel.writeInt(deleteMark)
        parcel.writeInt(orderNumber)
        parcel.writeString(lan)
        parcel.writeString(version)
        parcel.writeInt(needUpdate)
        // A leading 0 or 1 marks whether the list exists, so the reader can tell null apart from
        // an empty list, which is written as 1 followed by size 0.
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(image.size)
            image.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(updateType)
        // writeStringArray accepts a null chapterList, and createStringArray gives null back for
        // it when the album is read.
        parcel.writeStringArray(chapterList)
    }
}
