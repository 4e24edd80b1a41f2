/*
 * Puts exactly one watch-later playlist at the front of the playlist list, creating and storing
 * one if none exists. Entries whose id starts with "WatchLater_" are set apart from the others.
 * With none, a new empty one is built for the current API language, inserted through the playlist
 * DAO and prepended. With one, it is moved to the front. With several, only the one with the
 * greatest id is kept, and the extras are left out of the returned list but stay in the database.
 */
package org.elvanor.video.db

import com.blankj.utilcode.util.Utils
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.getString

fun changeLiveAllCustomPlaylist(allPlaylist: List<CustomPlaylist>): List<CustomPlaylist> {
    if (allPlaylist.isNotEmpty()) {
        val otherList: MutableList<CustomPlaylist> = arrayListOf()
        val watchLaterList: MutableList<CustomPlaylist> = arrayListOf()
        allPlaylist.forEach {
            if (it.id.startsWith("WatchLater_")) {
                watchLaterList.add(it)
            } else {
                otherList.add(it)
            }
        }
        when (watchLaterList.size) {
            0 -> {
                val item = CustomPlaylist(
                    id = "WatchLater_" + AppUtils.getApiLang(),
                    playlistName = getString(R.string.video_watch_later),
                    lan = AppUtils.getApiLang(),
                    videoIds = "",
                    status = 3
                )
                VideoDb.getInstance(Utils.getApp()).playlistDao().insert(item)
                otherList.add(0, item)
            }
            1 -> {
                otherList.add(0, watchLaterList[0])
            }
            else -> {
                // The comparison is plain string order, so given "WatchLater_de" and
                // "WatchLater_en", the entry "WatchLater_en" is kept.
                val max = watchLaterList.maxWith { o1, o2 ->
                    o1.id.compareTo(o2.id)
                }
                otherList.add(0, max)
            }
        }
        return otherList
    } else {
        val item = CustomPlaylist(
            id = "WatchLater_" + AppUtils.getApiLang(),
            playlistName = getString(R.string.video_watch_later),
            lan = AppUtils.getApiLang(),
            videoIds = "",
            status = 3
        )
        VideoDb.getInstance(Utils.getApp()).playlistDao().insert(item)
        return listOf(item)
    }
}
