package org.elvanor.video.sync

import com.blankj.utilcode.util.PreferencesDelegate
import com.blankj.utilcode.util.Utils
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.api.entity.CustomPlaylistStatus
import org.elvanor.arch.api.model.VideoSyncModel
import org.elvanor.arch.api.util.RequestNoResult
import org.elvanor.arch.util.encryptForServer
import org.elvanor.video.db.VideoDb

/**
 * The video playlist sync: sends the changed playlists and deleted ids ([body]) with the stored
 * version, then replaces the local playlists by the server's and stores its version. The user's
 * watch-later playlist travels as [watchLaterId]_<lan> and is kept locally as WatchLater_<lan>.
 */
class RequestSyncVideoTask(
    private val userId: String,
    private val body: HashMap<String, String>,
    versionPrefs: PreferencesDelegate<Int>,
    private val inBackground: Boolean,
    private val success: (() -> Unit)?,
    private val saveList: List<CustomPlaylist>,
    private val error: (() -> Unit)?,
    watchLaterPrefs: PreferencesDelegate<String>,
    private val deletedIds: List<String>,
    private val watchLaterId: String
) : (RequestNoResult<VideoSyncModel, VideoSyncModel>) -> Unit {

    private var version: Int by versionPrefs
    private var unUploadWatchLater: String by watchLaterPrefs

    override fun invoke(request: RequestNoResult<VideoSyncModel, VideoSyncModel>) {
        request.loader = {
            ApiClient.service.syncUserVideo(version, encryptForServer(userId), body)
        }
        request.onFinish = { model ->
            val db = VideoDb.getInstance(Utils.getApp())
            val dao = db.playlistDao()
            val result = model.result
            if (result != null) {
                db.runInTransaction {
                    val statement = dao.deleteAllStatement
                    val delete = statement.acquire()
                    try {
                        delete.executeUpdateDelete()
                    } finally {
                        statement.release(delete)
                    }
                    for (playlist in result) {
                        if (playlist.id.startsWith(watchLaterId + "_")) {
                            playlist.id = CustomPlaylist.WATCH_LATER_PREFIX + playlist.id.removePrefix(watchLaterId + "_")
                        }
                        playlist.status = CustomPlaylistStatus.NORMAL
                        dao.insert(playlist)
                    }
                }
            } else {
                // Nothing new on the server: what was sent is now in sync.
                db.runInTransaction {
                    for (playlist in saveList) {
                        // sent under the server's id <watchLaterId>_<lan>: back to the local one
                        if (playlist.isWatchLater() || playlist.id.startsWith(watchLaterId + "_")) {
                            playlist.id = CustomPlaylist.WATCH_LATER_PREFIX + playlist.lan
                        }
                        playlist.status = CustomPlaylistStatus.NORMAL
                        dao.update(playlist)
                    }
                }
            }
            model.version.toIntOrNull()?.let { version = it }
            unUploadWatchLater = ""
            VideoSync.syncPending = false
            success?.invoke()
        }
        request.onError = { _, _ ->
            VideoSync.syncPending = false
            error?.invoke()
        }
    }
}
