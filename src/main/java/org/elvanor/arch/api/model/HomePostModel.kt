package org.elvanor.arch.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One page of posts; nextPage is the literal "null" on the last page.
 */
class HomePostModel(
    var nextPage: String = "",
    var article: String? = null,
    var articleList: List<ArticleListBean> = emptyList(),
) {
    class ArticleListBean(
        var id: Int = 0,
        var title: String? = null,
        var name: String? = null,
        var image: String? = null,
        var share: String? = null,
        var bookId: String = "",
        var pieceId: String = "",
        var htmlPath: String? = null,
    ) : Parcelable {
        /** The paid playlist and the free preview video of a witness entry. */
        var payPlaylistId: String? = null
        var previewVideoId: String? = null

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(title)
            parcel.writeString(name)
            parcel.writeString(image)
            parcel.writeString(share)
            parcel.writeString(bookId)
            parcel.writeString(pieceId)
            parcel.writeString(htmlPath)
            parcel.writeString(payPlaylistId)
            parcel.writeString(previewVideoId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ArticleListBean> {
            override fun createFromParcel(parcel: Parcel): ArticleListBean = ArticleListBean(
                parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString() ?: "", parcel.readString() ?: "",
                parcel.readString()
            ).apply {
                payPlaylistId = parcel.readString()
                previewVideoId = parcel.readString()
            }

            override fun newArray(size: Int): Array<ArticleListBean?> = arrayOfNulls(size)
        }
    }
}
