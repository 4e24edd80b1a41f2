/*
 * Bookcase entry that Android can pass between components as a Parcel: writeToParcel writes its
 * eight fields in a fixed order, and CREATOR rebuilds the object by reading them back through the
 * secondary constructor in that same order.
 */
package org.elvanor.arch.api.model

import android.os.Parcel
import android.os.Parcelable

data class BookCaseBook(
        val cover: String,
        val id: String,
        val detail: String? = "",
        val title: String? = "",
        val title2: String? = "",
        val category: String? = "",
        var coverPath: String? = "",
        var insider: Boolean = false
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel wrote them; cover and id must be
     * non-null or the !! throws, and insider is restored from an int, so 1 gives true and 0 gives
     * false.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cover)
        parcel.writeString(id)
        parcel.writeString(detail)
        parcel.writeString(title)
        parcel.writeString(title2)
        parcel.writeString(category)
        parcel.writeString(coverPath)
        parcel.writeInt(if (insider) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookCaseBook> {
        override fun createFromParcel(parcel: Parcel): BookCaseBook {
            return BookCaseBook(parcel)
        }

        override fun newArray(size: Int): Array<BookCaseBook?> {
            return arrayOfNulls(size)
        }
    }
}
