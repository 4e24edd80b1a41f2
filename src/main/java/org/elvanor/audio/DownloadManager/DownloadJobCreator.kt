/*
 * Rebuilds DownloadJob objects from a Parcel through DownloadJob's Parcel constructor, and creates
 * null-filled arrays for Android's Parcelable machinery.
 */
package org.elvanor.audio.DownloadManager

import android.os.Parcel
import android.os.Parcelable

class DownloadJobCreator : Parcelable.Creator<DownloadJob> {
    override fun createFromParcel(source: Parcel): DownloadJob {
        return DownloadJob(source)
    }

    override fun newArray(size: Int): Array<DownloadJob?> {
        return arrayOfNulls(size)
    }
}
