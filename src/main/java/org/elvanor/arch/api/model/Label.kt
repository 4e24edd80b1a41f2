/*
 * A parcelable label made of a flag, a name, a language and an integer status. The write and read
 * order of the fields must match exactly.
 */
package org.elvanor.arch.api.model

import android.os.Parcel
import android.os.Parcelable

data class Label(var flag:String = "", var name:String = "", var lang:String = "", var status:Int = 0):Parcelable{



    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Checks the same four properties that the generated data-class hashCode uses, so equal labels
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is Label) false
        else flag == other.flag &&
            name == other.name &&
            lang == other.lang &&
            status == other.status
    }

    /**
     * The order here (flag, name, lang, status) must be the order createFromParcel reads in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(flag)
        parcel.writeString(name)
        parcel.writeString(lang)
        parcel.writeInt(status)
    }

    class Creator : Parcelable.Creator<Label> {
        override fun createFromParcel(parcel: Parcel): Label {
            // Each !! throws if a string reads back null. The fields are non-null Strings, so
            // written values are never null.
            return Label(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<Label?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Label> = Creator()
    }

}
