package org.elvanor.video.sync

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.b0_2
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.w_2
import com.bumptech.glide.e
import org.elvanor.arch.api.model.DeleteModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.video.db.VideoDb
import java.util.regex.Pattern

object VideoSync {

@JvmField
var syncEnabled: Boolean = true

// sync pending is true during startup
@JvmField
var syncPending: Boolean = true
/**
 * -1 means no sync has run yet, so the first syncIfNeeded always passes the ten-minute check.
 */
private var lastSyncTime = -1L

fun requestSyncVideo(inBackground: Boolean, success: (() -> Unit)?, error: (() -> Unit)?) {
    val prefs = b0_2(-1, "video_v", "sync_manager")
    val id = AppUtils.getUserId()
    // A watch-later playlist id is this hex form plus its language, as PL<hex>_<lan>.
    val hex = "PL" + d0_2.k(id).lowercase()
    val body = HashMap<String, String>()

    val prefs2 = b0_2("", "unUploadWatchLater", "sync_manager")
    var unUploadWatchLater: String by prefs2
    // watch-later playlists with status 3 are stored for a later upload
    val watchLaterList = VideoDb.getInstance(d0_2.o()).playlistDao().getUnUploadWatchLater()
    // The pending watch-later list is written to prefs before the request is queued.
    unUploadWatchLater = GsonUtils.toJson(watchLaterList)

    // playlists to upload
    val saveList = VideoDb.getInstance(d0_2.o()).playlistDao().getUnSyncedPlaylists()

    // ids of playlists deleted locally
    val deletedIds = VideoDb.getInstance(d0_2.o()).playlistDao().getDeletedPlaylistIds()

    if (saveList.isNotEmpty()) {
        for (playlist in saveList) {
            if (playlist.isWatchLater) {
                playlist.id = "${hex}_${playlist.lan}"
            }
            val videos = playlist.videoIds ?: ""
            if (videos.isNotEmpty()) {
                val videoIds = playlist.allVideoIdList.map { s ->
                    val hasPrefix = s.startsWith("Vimeo_", true)
                    when {
                        hasPrefix -> s
                        s.startsWith("Vimeo_", true) -> s
                        // Purely numeric ids get the Vimeo_ prefix, so 12345 becomes Vimeo_12345.
                        // Other ids stay as they are.
                        Pattern.matches("^[0-9]+$", s) -> "Vimeo_$s"
                        else -> s
                    }
                }
                // Ids are joined with | and any outer bars are trimmed, giving a|b.
                playlist.videoIds = videoIds.joinToString("|").trim { it == '|' }
            }
        }
        body["save"] = AppUtils.encodeParam(GsonUtils.toJson(saveList))
    }
    if (deletedIds.isNotEmpty()) {
        val resources2 = deletedIds.map {
            DeleteModel(it)
        }
        body["del"] = AppUtils.encodeParam(GsonUtils.toJson(resources2))
    }
    if (body.isEmpty()) {
        // 防止提交空参数
        body["dummy"] = ""
    }
    e.O(RequestSyncVideoTask(id, body, prefs, inBackground, success, saveList, error, prefs2, deletedIds, hex))
}

fun syncIfNeeded(ignoreDelay: Boolean) {
    // Returns silently when the network, login or sync-permission check fails.
    if (!w_2.b() || !AppUtils.isLoggedIn() || !AppUtils.isSyncAllowed()) return
    // 600000 ms is ten minutes, and ignoreDelay skips that wait.
    if (ignoreDelay || (System.currentTimeMillis() - lastSyncTime) > 600000L) {
        syncPending = true
        requestSyncVideo(true, null, null)
        // The time is stamped after the request is started, not when it finishes.
        lastSyncTime = System.currentTimeMillis()
    }
}
}
