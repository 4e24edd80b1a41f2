/*
 * Models a user playlist whose video ids live in one '|'-joined string. getAllVideoIdList splits
 * that string fully, getVideoIdList keeps only the id kind chosen by VideoApi.enabled, and
 * videoIdList wraps the latter so that removeAll writes the remaining ids back into videoIds.
 */
package org.elvanor.arch.api.entity

import android.os.Parcelable
import java.util.ArrayList
import java.util.regex.Pattern
import kotlinx.parcelize.Parcelize
import org.elvanor.arch.videoApi.VideoApi
import com.google.gson.annotations.SerializedName

@Parcelize
class CustomPlaylist(
    var id: String, @field:SerializedName("playListName") var playlistName: String, var lan: String,
    var videoIds: String, var status: Int
) : Parcelable {

    constructor() : this("", "", "", "", CustomPlaylistStatus.NORMAL)

    override fun equals(other: Any?): Boolean {
        // Two playlists are equal only when id, name, language, the raw joined id string and
        // status all match, so the order of ids inside videoIds counts too.
        return other is CustomPlaylist && this.id == other.id && this.playlistName == other.playlistName && this.lan == other.lan && this.videoIds == other.videoIds && this.status == other.status
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + playlistName.hashCode()
        result = 31 * result + lan.hashCode()
        result = 31 * result + videoIds.hashCode()
        result = 31 * result + status
        return result
    }

    /** Replaces the ids, joined by '|'. */
    /** All video ids as a list the caller may change (a new copy). */
    val allVideoIdList: MutableList<String>
        /**
         * JvmName keeps this property getter from clashing on the JVM with the getAllVideoIdList()
         * function.
         */
        @JvmName("allVideoIds") get() = getAllVideoIdList().toMutableList()

    /**
     * The name is changed because the var videoIds already generates a setVideoIds(String) setter
     * with the same JVM signature.
     */
    @JvmName("updateVideoIds")
    fun setVideoIds(ids: String) {
        videoIds = ids
    }

    fun getAllVideoIdList(): MutableList<String> {
        // The empty check matters because splitting "" would yield one empty id; "a|b" gives [a,
        // b].
        return if (this.videoIds.isNullOrEmpty()) ArrayList<String>() else this.videoIds.split("|").toMutableList()
    }

    fun getVideoIdList(): List<String> {
        // For example, "Vimeo_1|123|abc" yields [abc] when enabled and [Vimeo_1, 123] otherwise;
        // the prefix test ignores case.
        return if (this.videoIds.isNullOrEmpty()) emptyList() else if (VideoApi.enabled) {
            this.videoIds.split("|").filter {
                !(it.startsWith("Vimeo_", true) || Pattern.matches("^[0-9]+$", it))
            }
        } else {
            this.videoIds.split("|").filter {
                it.startsWith("Vimeo_", true) || Pattern.matches("^[0-9]+$", it)
            }
        }
    }

    fun isWatchLater(): Boolean {
        return this.id.startsWith(WATCH_LATER_PREFIX)
    }

    companion object {
        const val WATCH_LATER_PREFIX = "WatchLater_"
    }


    /** The ids of [getVideoIdList] as a property (a new copy each time). */
    @get:JvmName("videoIdList")
    val videoIdList: MutableList<String>
        get() = object : ArrayList<String>(getVideoIdList()) {
            // Removing ids from this list removes them from the playlist itself.
            override fun removeAll(elements: Collection<String>): Boolean =
                super.removeAll(elements.toSet()).also { changed ->
                    if (changed) videoIds = getAllVideoIdList().filterNot { it in elements }.joinToString("|")
                }
        }
}
