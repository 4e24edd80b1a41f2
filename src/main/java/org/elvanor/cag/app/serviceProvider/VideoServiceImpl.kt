/*
 * Backs VideoService with the video module. Playlist clearing and checks go straight to Room
 * through the playlist DAO's database, statement and raw query, and they block the calling thread.
 * Video and playlist fetches go to the Vimeo, YouTube and general video APIs. The player check
 * looks through ActivityUtils' activity list.
 */
package org.elvanor.cag.app.serviceProvider

import androidx.room.RoomDatabase
import com.blankj.utilcode.util.ActivityUtils
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import com.blankj.utilcode.util.Utils
import androidx.room.util.query
import java.util.regex.Pattern
import org.elvanor.arch.videoApi.VideoApi
import org.elvanor.arch.vimeoApi.VimeoApi
import org.elvanor.arch.youtubeApi.YouTubeApi
import org.elvanor.video.db.VideoDb
import org.elvanor.video.player.BaseVideoPlayerActivity
import services.VideoService
import support.NewsVideoLauncher

class VideoServiceImpl : VideoService {

    override fun clearPlaylists() {
        val application = Utils.getApp()
        val dao = VideoDb.getInstance(application).playlistDao()
        val db: RoomDatabase = dao.db
        db.assertNotSuspendingTransaction()
        val deleteStatement: SharedSQLiteStatement = dao.deleteAllStatement
        // The statement is released in the outer finally, after endTransaction, so it is returned
        // even when the delete or the commit fails.
        val statement = deleteStatement.acquire()
        try {
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                // Without setTransactionSuccessful, endTransaction rolls the delete back.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } finally {
            deleteStatement.release(statement)
        }
    }

    override fun fetchVideo(videoId: String, onName: (org.elvanor.router.model.Video) -> Unit, onError: (Int) -> Unit) {
        // An id with a case-insensitive "Vimeo_" prefix, or made only of digits, goes to Vimeo, so
        // "vimeo_x" and "123456" do. "abc123" goes to YouTube, and so does the empty string,
        // because the pattern needs at least one digit.
        if (videoId.startsWith("Vimeo_", true) ||
            Pattern.matches("^[0-9]+$", videoId)
        ) {
            VimeoApi.requestSingleVideo(videoId, onName, onError)
        } else {
            YouTubeApi.loadSingleVideo(videoId, onName, onError)
        }
    }

    override fun fetchPlaylist(
        listId: String,
        token: String,
        onName: (org.elvanor.router.model.PlaylistData) -> Unit,
        onError: (Int) -> Unit
    ) {
        // Both callbacks are forwarded through new lambdas that wrap the ones passed in.
        VideoApi.loadPlaylist(listId, token, { onName?.invoke(it) }, { onError?.invoke(it) })
    }

    override fun hasPlaylists(): Boolean {
        val application = Utils.getApp()
        val dao = VideoDb.getInstance(application).playlistDao()
        val playlists = dao.getAllPlaylists()
        // Stays true unless the fallback count below finds no rows.
        var hasPlaylists = true
        var found = false
        if (!playlists.isEmpty()) {
            // The loop does not stop early, and found only ever changes from false to true.
            for (playlist in playlists) {
                // Playlists with status 0 or 3 only count when they hold videos
                if (playlist.status == 3 || playlist.status == 0) {
                    val videoIds = playlist.videoIds
                    if (videoIds.isNullOrEmpty()) {
                        continue
                    }
                }
                found = true
            }
        }
        if (!found) {
            // Counts rows with a nonzero status whose id does not match %WatchLater_%. In LIKE, _
            // matches any one character and ASCII case is ignored. For example, a lone status-3
            // playlist with no videos fails the loop but is counted here, giving true. A lone
            // empty status-0 playlist gives 0 and false.
            val query = RoomSQLiteQuery.acquire(
                "select count(id) from video_playlist where status != 0 and id not like \"%WatchLater_%\";",
                0
            )
            val db: RoomDatabase = dao.db
            db.assertNotSuspendingTransaction()
            val cursor = query(db, query, false, null)
            var count: Int? = null
            try {
                // An empty result or a NULL value leaves count null, which the check below treats
                // as 0.
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    count = cursor.getInt(0)
                }
            } finally {
                // Cursor and query are released whether or not reading throws.
                cursor.close()
                query.release()
            }
            if ((count ?: 0) <= 0) {
                hasPlaylists = false
            }
        }
        return hasPlaylists
    }

    override fun playNewsVideo(id: String, videoId: String) {
        NewsVideoLauncher.playNewsVideo(id, videoId)
    }

    override fun isVideoPlayerVisible(): Boolean {
        var playerVisible = false
        val activities = ActivityUtils.getActivityList()
        for ((i, activity) in activities.withIndex()) {
            // Only the first two entries of ActivityUtils.getActivityList() are checked. A player activity further
            // along the list is not found.
            if (i >= 2) {
                break
            }

            // is also matches subclasses of BaseVideoPlayerActivity.
            if (activity is BaseVideoPlayerActivity) {
                playerVisible = true
                break
            }
        }
        return playerVisible
    }
}
