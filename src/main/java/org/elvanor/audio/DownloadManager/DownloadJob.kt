/*
 * Describes one track download both as a Room entity keyed by id and as a Parcelable, so it can be
 * stored and passed between Android components. writeToParcel and the Parcel constructor must keep
 * the same field order.
 */
package org.elvanor.audio.DownloadManager

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.SongHelper.SongDownloadHelper

@Entity
class DownloadJob : Parcelable {

    //donwload size
    var size = 0
    @PrimaryKey
    var id: String = ""
    var title: String = ""
    var fileName: String = ""
    var downloadId: Int = 0
    var url: String = ""
    var savePath: String = ""
    var type: String = ""
    var lan: String = ""

    constructor()

    /**
     * Builds the job from a Track, creating the shared SongDownloadHelper first if none exists;
     * downloadId and size stay 0.
     */
    constructor(track: Track) : this() {
        id = track.rowId
        title = track.title
        fileName = track.name
        if (SongDownloadHelper.instance == null) {
            SongDownloadHelper.instance = SongDownloadHelper()
        }
        val helper = SongDownloadHelper.instance as SongDownloadHelper
        savePath = helper.getSavePath(track)
        type = track.type
        lan = track.lan
    }

    companion object {
        @JvmField
        val CREATOR = DownloadJobCreator()
    }

    /**
     * A null string in the parcel becomes the text "null" through toString(). size and url are not
     * parceled, so a rebuilt copy has size 0 and an empty url.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString().toString()
        title = parcel.readString().toString()
        fileName = parcel.readString().toString()
        downloadId = parcel.readInt()
        savePath = parcel.readString().toString()
        type = parcel.readString().toString()
        lan = parcel.readString().toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(fileName)
        dest.writeInt(downloadId)
        dest.writeString(savePath)
        dest.writeString(type)
        dest.writeString(lan)
    }
}
