/*
 * Pairs a user id with a sync flag and makes the pair Parcelable, writing the id as a string and
 * the flag as 1 or 0.
 */
package org.elvanor.more.entity

import android.os.Parcel
import android.os.Parcelable

data class UserAllowSync(
    var userId: String = "",
    var allowSync: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeInt(if (allowSync) 1 else 0)
    }

    class Creator : Parcelable.Creator<UserAllowSync> {
        override fun createFromParcel(parcel: Parcel): UserAllowSync {
            // Reads must follow the write order in writeToParcel, string first and then int; if
            // the string read returns null, the !! throws.
            return UserAllowSync(parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<UserAllowSync?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAllowSync> = Creator()
    }
}
