/*
 * Holds a note tied to a book and a piece with a start and end offset, plus display text, a user
 * note, a colour, a flag and a status. It copies all twelve fields to and from an Android Parcel
 * in one fixed order.
 */
package org.elvanor.arch.api.model

import android.os.Parcel
import android.os.Parcelable

data class Note(
    var bookId: String = "",
    var pieceId: String = "",
    var offsetStart: Int = 0,
    var offsetEnd: Int = 0,
    var bookName: String = "",
    var title: String = "",
    var content: String = "",
    var date: String = "",
    var userNote: String = "",
    var color: String = "4",
    var flag: String = "",
    var status: Int = 0
) : Parcelable {

    class Creator : Parcelable.Creator<Note> {
        /**
         * The !! reads rely on writeToParcel writing only non-null String properties; a parcel
         * holding a null string at any of these positions throws here.
         */
        override fun createFromParcel(source: Parcel): Note {
            return Note(
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<Note?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Note> = Creator()
    }

    override fun describeContents(): Int = 0

    /**
     * Field order must match the argument order in Creator.createFromParcel exactly, since values
     * are read back by position only.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bookId)
        dest.writeString(pieceId)
        dest.writeInt(offsetStart)
        dest.writeInt(offsetEnd)
        dest.writeString(bookName)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(date)
        dest.writeString(userNote)
        dest.writeString(color)
        dest.writeString(flag)
        dest.writeInt(status)
    }
}
