/*
 * Builds the playlist sync request: requestSyncVideo reads unsynced playlists and locally deleted
 * ids from VideoDb, rewrites their ids, and encodes them into a body. It passes that body to a
 * RequestSyncVideoTask together with the preferences, callbacks and lists. syncIfNeeded starts a
 * sync only when the network, login and sync permission checks pass, and at most once per ten
 * minutes unless told to ignore the delay.
 */
package org.elvanor.video.sync

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PreferencesDelegate
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.NetworkUtils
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
private var lastSyncTime = -1L

fun requestSyncVideo(inBackground: Boolean, success: (() -> Unit)?, error: (() -> Unit)?) {
    val prefs = PreferencesDelegate("video_v", -1, "sync_manager")
    val id = AppUtils.getUserId()
    // The user id's lowercase MD5 hex, prefixed with PL, is used below to name the user's
    // watch-later playlists.
    val hex = "PL" + EncryptUtils.encryptMD5ToString(id).lowercase()
    val body = HashMap<String, String>()

    val prefs2 = PreferencesDelegate("unUploadWatchLater", "", "sync_manager")
    var unUploadWatchLater: String by prefs2
    // watch-later playlists with status 3 are stored for a later upload
    val watchLaterList = VideoDb.getInstance(Utils.getApp()).playlistDao().getUnUploadWatchLater()
    unUploadWatchLater = GsonUtils.toJson(watchLaterList)

    // playlists to upload
    val saveList = VideoDb.getInstance(Utils.getApp()).playlistDao().getUnSyncedPlaylists()

    // ids of playlists deleted locally
    val deletedIds = VideoDb.getInstance(Utils.getApp()).playlistDao().getDeletedPlaylistIds()

    if (saveList.isNotEmpty()) {
        for (playlist in saveList) {
            if (playlist.isWatchLater()) {
                // Watch-later playlists get an id made from the user hash and language,
                // PL<hash>_<lan>, giving one such id per user and language.
                playlist.id = "${hex}_${playlist.lan}"
            }
            val videos = playlist.videoIds ?: ""
            if (videos.isNotEmpty()) {
                // Purely numeric ids gain the prefix tested for here. Ids that already start with
                // it (case ignored) or contain non-digits are kept, so 123 gains the prefix and
                // abc stays abc.
                val videoIds = playlist.allVideoIdList.map { s ->
                    val hasPrefix = s.startsWith("Vimeo_", true)
                    when {
                        hasPrefix -> s
                        s.startsWith("Vimeo_", true) -> s
                        Pattern.matches("^[0-9]+$", s) -> "Vimeo_$s"
                        else -> s
                    }
                }
                // Ids are joined with | and stray bars at either end are trimmed, so [a, b] gives
                // a|b.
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
    // When any condition fails, the method returns without touching syncPending or lastSyncTime.
    if (!NetworkUtils.isConnected() || !AppUtils.isLoggedIn() || !AppUtils.isSyncAllowed()) return
    // 600000 ms is ten minutes; lastSyncTime starts at -1, so the first call after startup always
    // passes this check.
    if (ignoreDelay || (System.currentTimeMillis() - lastSyncTime) > 600000L) {
        syncPending = true
        requestSyncVideo(true, null, null)
        // The time is recorded once the request has been handed off, whatever its outcome.
        lastSyncTime = System.currentTimeMillis()
    }
}
}
