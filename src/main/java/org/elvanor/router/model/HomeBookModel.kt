/*
 * Carries one book entry's text fields and insider flag so Android can pass it in a Parcel.
 * writeToParcel writes the five strings and then the flag. Creator reads them back in that same
 * order, so the two methods must change together.
 */
package org.elvanor.router.model

import android.os.Parcel
import android.os.Parcelable

data class HomeBookModel(
    val summary: String = "",
    val cover: String = "",
    val title2: String = "",
    val id: String = "",
    val title: String = "",
    val insider: Boolean = false,
) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(summary)
        parcel.writeString(cover)
        parcel.writeString(title2)
        parcel.writeString(id)
        parcel.writeString(title)
        // The Boolean travels as 1 or 0, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (insider) 1 else 0)
    }

    class Creator : Parcelable.Creator<HomeBookModel> {
        /**
         * Each readString is forced non-null with !!, so a parcel that holds a null string at any
         * of these slots throws here.
         */
        override fun createFromParcel(parcel: Parcel) = HomeBookModel(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<HomeBookModel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeBookModel> = Creator()
    }
}
