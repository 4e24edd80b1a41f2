/*
 * Holds one image record of an album and makes it Parcelable. writeToParcel writes its five
 * strings in declaration order, and CREATOR reads them back in the same order. Album writes and
 * reads these records inline inside its own parcel, so changing the field order here also changes
 * Album's layout.
 */
package org.elvanor.arch.api.entity

import android.os.Parcel
import android.os.Parcelable

data class AlbumImage(
        var rowId: String = "",

        var id: String = "",

        var type: String = "",

        var picName: String = "",

        var lan: String = ""
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlbumImage> =
                object : Parcelable.Creator<AlbumImage> {
                    // Each readString is forced non-null, which matches the non-null String fields
                    // that writeToParcel writes.
                    override fun createFromParcel(parcel: Parcel) =
                            AlbumImage(parcel.readString()!!,
                                    parcel.readString()!!,
                                    parcel.readString()!!,
                                    parcel.readString()!!,
                                    parcel.readString()!!)

                    override fun newArray(size: Int): Array<AlbumImage?> {
                        return arrayOfNulls(size)
                    }
                }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rowId)
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(picName)
        parcel.writeString(lan)
    }

}
