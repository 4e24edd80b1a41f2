/*
 * Carries a recommendation's text fields plus article and video lists between Android components
 * by writing itself to a Parcel and reading itself back. writeToParcel and
 * CREATOR.createFromParcel must stay mirror images, because fields are written and read in the
 * same order. Each nested list is framed by a presence flag (0 for null, 1 otherwise), then its
 * size, then each element's fields inline. The nested beans add no framing of their own, so the
 * outer reader finds where one element ends only through each bean's fixed field order.
 */
package org.elvanor.arch.api.model

import android.os.Parcel
import android.os.Parcelable

class RecommArticleModel(
    var imageUrl: String? = null,
    var htmlUrl: String? = null,
    var bookCss: String? = null,
    var bookUrl: String? = null,
    var title: String? = null,
    var articleList: List<ArticleListBean>? = null,
    var videoList: List<VideoListBean>? = null
) :
    Parcelable {


    /**
     * Article entry whose seven fields go into the parcel in declaration order, so its writer and
     * reader must list them identically.
     */
    class ArticleListBean(
            var title: String? = null, var article: String? = null, var id: Int = 0,
            var image: String? = null, var share: String? = null, var chapterId: String? = null,
            var bookId: String? = null
    )
        : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(article)
            parcel.writeInt(id)
            parcel.writeString(image)
            parcel.writeString(share)
            parcel.writeString(chapterId)
            parcel.writeString(bookId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ArticleListBean> {
            override fun createFromParcel(parcel: Parcel): ArticleListBean {
                // Reads title, article, id, image, share, chapterId and bookId in the order they
                // were written, which matches the constructor's parameter order, so the positional
                // arguments line up.
                return ArticleListBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ArticleListBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Video entry whose defaults are empty strings, though values read back from a parcel are null
     * wherever null was written.
     */
    class VideoListBean(var videoId: String? = "",var id:String? = "",var date:Long = 0,var otherId: String? = "") :
            Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(videoId)
            parcel.writeString(id)
            parcel.writeLong(date)
            parcel.writeString(otherId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<VideoListBean> {
            override fun createFromParcel(parcel: Parcel): VideoListBean {
                // Field order videoId, id, date, otherId must match writeToParcel; date is the
                // only long and goes through writeLong and readLong.
                return VideoListBean(parcel.readString(),parcel.readString(),parcel.readLong(),parcel.readString())
            }

            override fun newArray(size: Int): Array<VideoListBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(htmlUrl)
        parcel.writeString(bookCss)
        parcel.writeString(bookUrl)
        parcel.writeString(title)
        // Flag 0 marks a null list so the reader leaves it null, while an empty list writes flag 1
        // and size 0, so null and empty stay distinct after the round trip.
        if (articleList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For two articles this writes 1, then 2, then the seven fields of the first article
            // followed by the seven fields of the second.
            parcel.writeInt(articleList?.size!!)
            for (b in articleList!!) {
                b.writeToParcel(parcel, flags)
            }
        }
        // Uses the same framing for videos, placed after the whole article block, so the reader
        // must consume all articles first.
        if (videoList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(videoList?.size!!)
            for (b in videoList!!) {
                b.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommArticleModel> {
        override fun createFromParcel(parcel: Parcel): RecommArticleModel {
            val imageUrl = parcel.readString()
            val htmlUrl = parcel.readString()
            val bookCss = parcel.readString()
            val bookUrl = parcel.readString()
            val title = parcel.readString()
            var articleList: ArrayList<ArticleListBean>? = null
            // A nonzero flag means a size and then that many inline article records follow.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                articleList = ArrayList<ArticleListBean>(size)
                for (i in 0 until size) {
                    articleList.add(ArticleListBean.createFromParcel(parcel))
                }
            }
            var videoList: ArrayList<VideoListBean>? = null
            // This flag is at the right position only after every article record above has been
            // read.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                videoList = ArrayList<VideoListBean>(size)
                for (i in 0 until size) {
                    videoList.add(VideoListBean.createFromParcel(parcel))
                }
            }
            // Lists are ArrayList instances, or null wherever their flag was 0.
            return RecommArticleModel(
                imageUrl,
                htmlUrl,
                bookCss,
                bookUrl,
                title,
                articleList,
                videoList
            )
        }


        override fun newArray(size: Int): Array<RecommArticleModel?> {
            return arrayOfNulls(size)
        }
    }
}
