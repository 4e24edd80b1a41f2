/*
 * Holds a post, its title, an image base URL and a list of recommended items, and copies them into
 * an Android Parcel and back by hand. The outer writeToParcel writes its fields in a fixed order.
 * It puts a 0/1 presence int before the nested post and before the list. Creator.createFromParcel
 * reads the same order back, while PostBean and HomeNormalModel.ListBean write and read their own
 * fields inside that stream. A change to the field order on either side must be mirrored on the
 * other, or every later read shifts.
 */
package org.elvanor.arch.api.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class NewsReadData(
    var imageBaseUrl: String? = null,
    var post: PostBean? = null,
    var title: String? = null,
    var recommList: List<HomeNormalModel.ListBean>? = null
) : Parcelable {

    class PostBean(
        var date: Long = 0,
        var duration: String? = null,
        var image: String? = null,
        var videoId: String? = null,
        var id: String? = null,
        var tag: String? = null,
        var title: String? = null,
        var type: String? = null,
        var content: String? = null,
        var share: String? = null
    ) : Parcelable {
        /**
         * True when either title or content is null or empty, so a post with a title but blank
         * content still counts as empty.
         */
        fun isEmpty(): Boolean {
            return TextUtils.isEmpty(title) || TextUtils.isEmpty(content)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Ten values in declaration order; Creator.createFromParcel passes them positionally to
         * the constructor, so both sequences must stay aligned.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(date)
            dest.writeString(duration)
            dest.writeString(image)
            dest.writeString(videoId)
            dest.writeString(id)
            dest.writeString(tag)
            dest.writeString(title)
            dest.writeString(type)
            dest.writeString(content)
            dest.writeString(share)
        }

        class Creator : Parcelable.Creator<PostBean> {
            override fun createFromParcel(source: Parcel): PostBean {
                return PostBean(
                    source.readLong(), source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<PostBean?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PostBean> = Creator()
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageBaseUrl)
        // Presence flag: 0 for null, or 1 followed by the post's fields, so the reader can tell a
        // missing post from one with blank fields.
        if (post == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            post!!.writeToParcel(dest, flags)
        }
        dest.writeString(title)
        if (recommList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For a two-item list the stream holds 1, 2, then each item's fields back to back; the
            // reader uses the count to know how many ListBean records to consume.
            dest.writeInt(recommList!!.size)
            recommList?.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<NewsReadData> {
        override fun createFromParcel(source: Parcel): NewsReadData {
            // Only imageBaseUrl goes through the constructor; the remaining reads happen inside
            // let because each must follow the previous one in stream order.
            return NewsReadData(
                source.readString()
            ).let {
                it.post = if (source.readInt() == 0) null else PostBean.CREATOR.createFromParcel(source)
                it.title = source.readString()
                it.recommList = if (source.readInt() == 0) null else {
                    // The count written by writeToParcel sizes the ArrayList up front and drives
                    // how many items are read.
                    val size = source.readInt()
                    val list = ArrayList<HomeNormalModel.ListBean>(size)
                    repeat(size) {
                        list.add(HomeNormalModel.ListBean.CREATOR.createFromParcel(source))
                    }
                    list
                }
                it
            }
        }

        override fun newArray(size: Int): Array<NewsReadData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsReadData> = Creator()
    }
}
