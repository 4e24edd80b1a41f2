/*
 * Manages offline audio. download() turns each track into a DownloadJob, with a URL and size
 * chosen by quality, and hands it to TaskManager. onDownloadCompleted() moves the finished file
 * into place, works out its quality and records it in the track table and the play queue. It then
 * deletes the job row and posts a DownloadStateEvent. deleteLocalFile() undoes this and refreshes
 * playback when the current track is removed, and clearAll() feeds it tracks grouped by album.
 * completedSet is shared by download() and onDownloadCompleted() under a lock.
 */
package org.elvanor.audio.DownloadManager

import events.DownloadStateEvent
import bc.MediaFileManager
import org.elvanor.audio.AudioRoom.AudioDao
import org.elvanor.audio.AudioRoom.TrackDao
import org.elvanor.audio.AudioRoom.all
import org.elvanor.audio.AudioRoom.clearPlaylist
import org.elvanor.audio.AudioRoom.deleteByDownloadId
import org.elvanor.audio.AudioRoom.resetTrack
import org.elvanor.audio.AudioRoom.deleteTrack
import org.elvanor.audio.AudioRoom.findById
import org.elvanor.audio.AudioRoom.findByRowId
import org.elvanor.audio.AudioRoom.notifyChanged
import org.elvanor.audio.AudioRoom.rows
import org.elvanor.audio.AudioRoom.toTrack
import org.elvanor.audio.AudioRoom.updateDownloadState
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.MineDataSource
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.SongHelper.SongCache
import org.elvanor.audio.SongHelper.StoragePathHelper
import org.elvanor.audio.SongHelper.SongDownloadHelper
import app.music.PlaybackController
import app.config.AppPrefs
import com.liulishuo.filedownloader.util.FileDownloadUtils
import org.greenrobot.eventbus.EventBus
import qi.OfflineCache
import java.io.File

/**
 * download manager
 */
class IDownloadManager : OfflineCache {
    companion object {
        var instance: IDownloadManager?= null
    }

    var downloadJobDao: AudioDao? = null
    var trackDao: TrackDao? = null
    /**
     * Ids whose completion callback has already been handled once. A second callback for the same
     * id removes the entry and returns early. download() removes the id first, so a fresh download
     * of that track is processed again.
     */
    val completedSet by lazy { HashSet<String>() }
    /**
     * Both DAOs are opened when the object is constructed, so creating a manager touches the
     * database.
     */
    init {
        downloadJobDao = AudioDataBase.database().downloadJobDao()
        trackDao = AudioDataBase.database().trackDao()
    }

    /**
     * True only when a download job row with this id exists.
     */
    fun hasDownloadJob(downloadJobId: String): Boolean {
        return downloadJobDao?.findById(downloadJobId) != null
    }

    /**
     * delete local file; [isPlaying] is the player's state, read on the main thread by the caller
     */
    fun deleteLocalFile(trackList: List<Track>, isPlaying: Boolean) {
        if (trackList.isEmpty()) return

        val trackIds = ArrayList<String>()
        val queueManager= PlaybackController
        // Position, current track and isLast are read on the caller's thread before the coroutine
        // starts, so they describe the queue before any deletion; position is -1 when there is no
        // music service.
        val position = queueManager.musicService?.currentIndex ?: -1
        val currentTrack = queueManager.currentTrack
        // For example, with a queue of 5 and position 4, isLast is true; this is used later when
        // the index wraps to 0.
        val isLast = position == queueManager.playQueue().size-1
        var deleteCurrent = false

        CoroutineScope(Dispatchers.IO).launch {
            val playlistMode = queueManager.isPlaylistMode()

            trackList.forEach {
                trackIds.add(it.rowId)

                // remove from cache
                if (it.deleteMark>0) {
                    // Only tracks with a positive deleteMark lose their cached stream entries
                    // (keyed by cachePrefix plus each URL) and their MineDataSource row.
                    SongCache.instance.deleteByUrl(
                            AppPrefs.instance.cachePrefix + it.lowUrl
                    )
                    SongCache.instance.deleteByUrl(
                            AppPrefs.instance.cachePrefix + it.highUrl
                    )

                    MineDataSource.instance.deleteTrack(it.rowId)
                }

                // delete local files
                FileUtils.delete(SongDownloadHelper.instance.getLowCachePath(it))
                // Both the low and high quality files are deleted, whichever one was actually
                // downloaded.
                FileUtils.delete(SongDownloadHelper.instance.getHighCachePath(it))

                // Limited tracks also have their image and thumb files removed.
                if (AudioMethodUtil.instance.isLimitedTrack(it)) {
                    FileUtils.delete(MediaFileManager.LayoutMeasurer.instance.deleteImage(it))
                    FileUtils.delete(MediaFileManager.LayoutMeasurer.instance.deleteThumb(it))
                }

                // update play queue
                val track = queueManager.findTrack(it.rowId)?.apply {
                    // The queue copy loses its offline fields so it no longer points at the
                    // deleted file; findTrack can return null, leaving track null.
                    downloaded = 0
                    offlineTitle = ""
                    offlineName = ""
                    downloadQuality = 0
                }
                // The queue is only updated in playlist mode, and deleteCurrent marks that the
                // track captured as current was among those deleted.
                if (playlistMode) {
                    if (it.rowId == currentTrack.rowId) {
                        deleteCurrent = true
                    }
                    queueManager.updateTrack(track, false)
                }
            }

            // refresh play after update
            if (playlistMode) {
                // The stored playlist is cleared before deciding how playback resumes.
                AudioDataSource.getInstance().clearPlaylist()

                // If the queue is empty it is cleared; if the current track survived nothing
                // changes; in play mode 1 the current track is replayed; otherwise playback moves
                // to an index.
                when {
                    queueManager.playQueue().isEmpty() -> {
                        queueManager.clear()
                    }
                    !deleteCurrent -> {
                        // current track kept, nothing to refresh
                    }
                    queueManager.getPlayMode()==1 -> {
                        queueManager.replayCurrent(!isPlaying)
                    }
                    else -> {
                        // Position is reused if it still fits the shrunken queue, else it falls
                        // back to 0; e.g. position 4 in a queue now of size 3 gives 0.
                        val index = if (position < queueManager.playQueue().size) position else 0
                        if (!isPlaying) {
                            // When paused, the second argument is !isPlaying, which is true here.
                            // The exception is wrapping from the last slot to 0, where the flag
                            // comes from whether getQueueState() is 0.
                            queueManager.moveToIndex(
                                    index,
                                    if (index==0 && isLast) queueManager.getQueueState()==0 else !isPlaying
                            )
                        }else {
                            // When playing, playback continues at the chosen index.
                            queueManager.playIndex(index)
                        }
                    }
                }
            }

            // Track rows are reset after the loop, and observers are notified once for the whole
            // batch.
            trackIds.forEach { trackDao?.resetTrack(it) }
            trackDao?.notifyChanged()

            // Only the first track's albumId is used, so each call should carry tracks of one
            // album, as clearAll does.
            AudioDataSource.getInstance().deleteAlbum(trackList[0].albumId)
        }
    }


    /** Clear app data: the offline audio goes, album by album, as a delete of its downloaded tracks does. */
    override fun clearAll() = AudioDataBase.database().rows("SELECT * FROM Track WHERE downloaded IN (2, 3)") { it.toTrack() }
        .groupBy { it.albumId }.values.forEach { deleteLocalFile(it, false) }

    /**
     * download tracks
     */
    fun download(trackList: ArrayList<Track>, downloadQuality: Int) {
        // Tracks are turned into jobs one after another inside a single IO coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            for (track in trackList) {
                var job = DownloadJob(track)
                // Clearing the id lets this download's completion callback be treated as new
                // rather than a duplicate.
                synchronized(completedSet) { completedSet.remove(track.rowId) }
                // Quality 2 picks the high URL and sizeHigh, and any other value picks the low
                // pair. This size is later compared with sizeHigh in onDownloadCompleted to infer
                // quality.
                if (downloadQuality== 2) {
                    job.size = track.sizeHigh.toInt()
                    job.url = track.highUrl
                }else {
                    job.size = track.sizeLow.toInt()
                    job.url = track.lowUrl
                }
                TaskManager.instance.addDownload(job, false)
            }
        }
    }

    /**
     * Sums job.size over stored jobs whose savePath starts with the sd card directory (sdcard
     * true) or the external storage path (sdcard false).
     */
    fun getStorageSize(sdcard: Boolean): Long {
        val jobList = downloadJobDao?.all as ArrayList<DownloadJob>
        var size: Long = 0
        if (sdcard) {
            val address = StoragePathHelper.getInstance().sdCardDirectory
            for (job in jobList) {
                if (job.savePath.startsWith(address)) {
                    size += job.size
                }
            }
        } else {
            for (job in jobList) {
                if (job.savePath.startsWith(StoragePathHelper.externalStoragePath)) {
                    size += job.size
                }
            }
        }
        return size
    }

    /**
     * check storage space
     */
    fun isSpaceLacking(size: Long): Boolean {
        val download = size.toDouble()
        val checkSpace = if (SongDownloadHelper.instance.isInternalStorage()) {
            val holder = StoragePathHelper.getInstance()
            // Required space is 10 * 1024 * 1024 plus the new size plus jobs already stored there.
            // E.g. a new size of 5,000,000 with 20,000,000 queued needs more than 35,485,760
            // available.
            val remain = 10 * 1024 * 1024 + download + getStorageSize(false)
            // An available size of exactly 0.0 is taken as not yet measured and triggers
            // refreshSpace before comparing.
            if (holder.internalAvailableSize == 0.0) {
                holder.refreshSpace()
            }
            // check available space
            holder.internalAvailableSize > remain
        } else {
            val sdAddress = StoragePathHelper.getInstance().sdCardDirectory
            // Without an sd card directory the check fails, so the dialog below is shown.
            if (sdAddress == null) {
                false
            }else {
                val holder = StoragePathHelper.getInstance()
                val remain = 10 * 1024 * 1024 + download + getStorageSize(true)
                var checked = false
                if (holder.sdCardDirectory != null) {
                    // update free space
                    if (holder.sdCardAvailableSize == 0.0) {
                        holder.refreshSpace()
                    }
                    // check space
                    checked = holder.sdCardAvailableSize > remain
                }
                checked
            }
        }

        // On shortage a dialog is shown on the top activity and true is returned; both buttons
        // have null listeners.
        if (!checkSpace) {
            val builder = AlertDialogBuilder(ActivityUtils.getTopActivity())
            builder.setMessage(R.string.audio_space_too_less_str)
            builder.setPositiveButton(R.string.app_ensure, null)
            builder.setNegativeButton(R.string.app_cancel, null)
            builder.show()
            return true
        }
        return false
    }

    /**
     * handle download success method
     */
    fun onDownloadCompleted(downloadJob: DownloadJob) {
        // The check and the add happen under one lock, so concurrent callbacks for the same id
        // cannot both pass.
        synchronized(completedSet) {
            if (completedSet.contains(downloadJob.id)) {
                completedSet.remove(downloadJob.id)
                return
            }else {
                completedSet.add(downloadJob.id)
            }
        }

        CoroutineScope(Dispatchers.IO).launch {
            val file = File(downloadJob.savePath)
            // When the download library's temp file exists, it replaces the final file by delete,
            // copy, then delete of the temp.
            val downloadFile = File(FileDownloadUtils.getTempPath(downloadJob.savePath))
            // If neither file exists nothing is updated and the job row is kept.
            if (file.exists() || downloadFile.exists()) {
                // replace download file
                if (downloadFile.exists()) {
                    FileUtils.delete(file)
                    FileUtils.copy(downloadFile, file)
                    FileUtils.delete(downloadFile)
                }

                // quality
                val track = trackDao?.findByRowId(downloadJob.id)
                // Quality is 2 when the stored sizeHigh equals the job size, otherwise 1,
                // including when no track row is found; e.g. sizeHigh 8000000 and job.size 8000000
                // give 2.
                val quality =  if (track != null &&
                        track.sizeHigh.toInt()==downloadJob.size)
                    2
                else
                    1

                // delete old file
                if (track != null && track.downloaded== 3 &&
                        track.name != track.offlineName) {
                    // A row already marked 3 whose name no longer matches offlineName has its old
                    // offline file deleted.
                    FileUtils.delete(SongDownloadHelper.instance.getStaleOfflineFile(track))
                }

                // update playQueue tracks
                val queueJob = PlaybackController.findTrack(downloadJob.id)?.apply {
                    // The queue copy takes title and name from the database row; with a null
                    // track, toString yields the text "null".
                    downloaded = 2
                    downloadQuality = quality
                    offlineTitle = track?.title.toString()
                    offlineName = track?.name.toString()
                }

                // update local tracks
                track?.apply {
                    // The in-memory row is updated too, so the layout refresh and the posted event
                    // see the new state.
                    downloaded = 2
                    offlineTitle = title.toString()
                    offlineName = name.toString()
                }
                queueJob?.downloadQuality = quality

                // Persists state 2, the computed quality and the current title and name as the
                // offline ones.
                trackDao?.updateDownloadState(track?.rowId ?: "",
                        2,
                        quality, track?.title.toString(), track?.name.toString())

                // set song layout
                if (AudioMethodUtil.instance.isLimitedTrack(track)) {
                    // Limited tracks get their image and thumb regenerated after the file is in
                    // place.
                    MediaFileManager.LayoutMeasurer.instance.refreshImage(track)
                    MediaFileManager.LayoutMeasurer.instance.refreshThumb(track)
                }

                // notify download finish
                downloadJobDao?.deleteByDownloadId(downloadJob.downloadId)
                // The job row is removed by downloadId before listeners are told; the event may
                // carry a null track.
                EventBus.getDefault().post(DownloadStateEvent(5, false, track, 2))
            }
        }
    }
    
}

/** The queue index of the playing track. */
val com.service.MusicService.currentIndex: Int
    get() = position
