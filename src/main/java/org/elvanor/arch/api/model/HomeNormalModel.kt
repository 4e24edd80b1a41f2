/*
 * Carries a home row: its id, title, tag, playlist, tag list, video flag and the ListBean entries
 * shown in it. Both classes implement value equality by hand and write themselves to an Android
 * Parcel field by field, and each Creator reads the fields back in the same order. HomeNormalModel
 * stores its entries inline after a count, so its Creator rebuilds them through ListBean.CREATOR
 * rather than by class name.
 */
package org.elvanor.arch.api.model

import android.os.Parcel
import android.os.Parcelable

class HomeNormalModel(
    var id: Int = 0,
    var title: String,
    var tag: String,
    var playlist: String,
    var list: List<ListBean>,
    var isHasVideoData: Boolean = false,
    var tagList: List<String>,
) : BaseCategoryModel(), Parcelable {
    /**
     * One row entry, with all its String fields non-null, which the Creator's readString()!! calls
     * depend on.
     */
    class ListBean(
        var image: String,
        var name: String,
        var share: String,
        var id: Int,
        var title: String,
        var content: String,
        var chapterId: String,
        var bookId: String,
        var date: Long,
        var duration: Int,
        var videoId: String,
        var tag: String,
        var type: String,
        var count: Int,
        var htmlPath: String,
        var article: HomePostModel.ArticleListBean?,

        ) : BaseItemModel(), Parcelable {

        /**
         * No-argument form that fills every field with an empty string, zero or a null article.
         */
        constructor() : this("",
            "", "", 0, "", "",
            "", "", 0, 0, "",
            "", "", 0, "", null)

        /**
         * Compares all sixteen fields, and hashCode folds in the same ones, so equal entries hash
         * alike.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is ListBean) return false
            return this.image == other.image && this.name == other.name && this.share == other.share
                    && this.id == other.id && this.title == other.title && this.content == other.content
                    && this.chapterId == other.chapterId && this.bookId == other.bookId && this.date == other.date
                    && this.duration == other.duration && this.videoId == other.videoId && this.tag == other.tag
                    && this.type == other.type && this.count == other.count && this.htmlPath == other.htmlPath
                    && this.article == other.article
        }

        /**
         * Multiply-by-31 fold: starting from the image hash h, adding the name hash n gives
         * 31*h+n, and so on down the fields; Int overflow just wraps.
         */
        override fun hashCode(): Int {
            var result = image.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + share.hashCode()
            result = 31 * result + id
            result = 31 * result + title.hashCode()
            result = 31 * result + content.hashCode()
            result = 31 * result + chapterId.hashCode()
            result = 31 * result + bookId.hashCode()
            result = 31 * result + date.hashCode()
            result = 31 * result + duration
            result = 31 * result + videoId.hashCode()
            result = 31 * result + tag.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + count
            result = 31 * result + htmlPath.hashCode()
            result = 31 * result + (article?.hashCode() ?: 0)
            return result
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * This field order is the wire format, so Creator.createFromParcel must read the same
         * types in the same order or every later field is misread.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(image)
            dest.writeString(name)
            dest.writeString(share)
            dest.writeInt(id)
            dest.writeString(title)
            dest.writeString(content)
            dest.writeString(chapterId)
            dest.writeString(bookId)
            dest.writeLong(date)
            dest.writeInt(duration)
            dest.writeString(videoId)
            dest.writeString(tag)
            dest.writeString(type)
            dest.writeInt(count)
            dest.writeString(htmlPath)
            // writeParcelable records the article's class name or a null marker, so a missing
            // article round-trips as null.
            dest.writeParcelable(article, flags)
        }

        class Creator : Parcelable.Creator<ListBean> {
            override fun createFromParcel(parcel: Parcel): ListBean {
                // Reads back in writeToParcel's order, and the class loader lets readParcelable
                // find the article class.
                return ListBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readParcelable<HomePostModel.ArticleListBean>(ListBean::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<ListBean?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ListBean> = Creator()
        }
    }

    /**
     * Empty-model constructor with a zero id, empty strings and lists, and the flag off.
     */
    constructor() : this(0, "", "", "", emptyList(), false, emptyList())

    /** Whether the playlist holds videos, under the name the home rows use. */
    var hasVideoData: Boolean
        get() = isHasVideoData
        /**
         * Kotlin already generates setHasVideoData for isHasVideoData, so this setter is renamed
         * to avoid a JVM signature clash.
         */
        @JvmName("changeHasVideoData")
        set(value) {
            isHasVideoData = value
        }

    /**
     * isHasVideoData is left out here and in hashCode, so models that differ only in that flag
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is HomeNormalModel) return false
        return this.id == other.id && this.title == other.title && this.tag == other.tag
                && this.playlist == other.playlist && this.list == other.list
                && this.tagList == other.tagList
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + playlist.hashCode()
        result = 31 * result + list.hashCode()
        result = 31 * result + tagList.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(tag)
        dest.writeString(playlist)
        // Entries are written inline after their count instead of with writeParcelable, so no
        // class names enter the parcel.
        dest.writeInt(list.size)
        list.forEach { it.writeToParcel(dest, flags) }
        // The boolean travels as an Int: 1 for true, 0 for false.
        dest.writeInt(if (isHasVideoData) 1 else 0)
        dest.writeStringList(tagList)
    }

    class Creator : Parcelable.Creator<HomeNormalModel> {
        override fun createFromParcel(parcel: Parcel): HomeNormalModel {
            val id = parcel.readInt()
            val title = parcel.readString()
            val tag = parcel.readString()
            val playlist = parcel.readString()
            // The count written earlier sizes the loop; with 3 entries, three ListBean bodies are
            // read straight from the stream.
            val listSize = parcel.readInt()
            val list = ArrayList<ListBean>(listSize)
            for (i in 0 until listSize) {
                list.add(ListBean.CREATOR.createFromParcel(parcel))
            }
            // Any nonzero Int reads as true, matching the 1 written for true.
            val isHasVideoData: Boolean = parcel.readInt() != 0
            // createStringArrayList pairs with writeStringList and returns null only if null was
            // written, which the !! below turns into an exception.
            val tagList = parcel.createStringArrayList()

            return HomeNormalModel(id, title!!,
                tag!!,
                playlist!!,
                list,
                isHasVideoData,
                tagList!!
            )
        }

        override fun newArray(size: Int): Array<HomeNormalModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeNormalModel> = Creator()
    }
}
