/*
 * Coordinates track downloads using DAOs taken once from AudioDataBase when the manager is
 * constructed. Download, delete and completion work each hand a block to a new CoroutineScope on
 * Dispatchers.IO and return at once. checkStorageSpace compares free space with calculateUsedSize,
 * which totals the size of stored jobs whose savePath lies under the chosen storage root.
 */
package org.elvanor.audio.DownloadManager

import android.os.Environment
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.r_2
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.audio.AudioRoom.AudioDao
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.TrackDao
import org.elvanor.audio.AudioRoom.getDownloadJob
import org.elvanor.audio.AudioRoom.getAllDownloadJobsList
import org.elvanor.audio.SongHelper.SongDownloadHelper
import org.elvanor.audio.SongHelper.StoragePathHelper
import kotlin.jvm.internal.Ref
import app.music.PlaybackController

class DownloadManager {
  companion object {
    @JvmField
    var instance: DownloadManager? = null
  }
  val downloadJobDao: AudioDao?
  val collectTrackDao: TrackDao

  /**
   * Created on first access; downloadingJobs returns this same set, not a copy.
   */
  val completedSet: HashSet<String> by lazy { HashSet<String>() }

  /** The ids marked by [onDownloadCompleted]; a job that starts again is taken off it. */
  fun downloadingJobs(): HashSet<String> = completedSet

  init {
    downloadJobDao = AudioDataBase.database.audioDao()
    collectTrackDao = AudioDataBase.database.trackDao()
  }

  /**
   * True only when the DAO returns a row for the id; a null DAO also gives false.
   */
  fun hasDownloadJob(downloadJobId: String): Boolean {
    var startTimer = false
    // 查询下载任务
    var downloadJob = downloadJobDao?.getDownloadJob(downloadJobId)
    startTimer = if(downloadJob==null) false else true
    return startTimer

  }

  fun startDownload(downloadId: Int, tracks:ArrayList<Track>){
    r_2.c(CoroutineScope(Dispatchers.IO), null, `IDownloadManager$download$1`(tracks, this, downloadId, null), 3)
  }


  /**
   * Delete local file of downloaded track
   */
  fun deleteLocalFiles(tracks: List<Track>) {
    if (tracks.isNullOrEmpty()) {
      return
    }
    var localList: ArrayList<String> = ArrayList<String>()
    // Playback state is read here, before the IO work starts. position is -1 without a music
    // service, and lastTrack is true at the final queue index, for example position 4 in a queue
    // of 5.
    val currentPosition = PlaybackController.musicService?.position ?: -1
    val currentTrack = PlaybackController.getCurrentTrack()
    val lastTrack = currentPosition == PlaybackController.getQueue().size - 1
    // BooleanRef gives the block a mutable flag that starts as false; localList is passed in
    // empty.
    val currentPlaying = Ref.BooleanRef()
    val playing = PlaybackController.isPlaying()
    val localPlay = PlaybackController.isMediaControlLocal()

    r_2.k(
      CoroutineScope(Dispatchers.IO), null,
      `IDownloadManager$deleteLocalFile$1`(
        tracks, this, localList, localPlay,
        currentTrack, currentPlaying, playing, currentPosition, lastTrack, null
      ),
      3
    )

  }

  fun onDownloadCompleted(track: DownloadJob) {

    // Toggles membership. The first call for an id adds it and starts the IO work, a second call
    // removes it and starts nothing, and a third call adds it again.
    when {
      completedSet.contains(track.id) -> {
        completedSet.remove(track.id)
      }
      else -> {
        completedSet.add(track.id)
        r_2.c(CoroutineScope(Dispatchers.IO), null, `IDownloadManager$onDownloadCompleted$1`(track, this, null), 3)
      }
    }
  }


  /**
   * Calculate used size by downloaded tracks
   */
  fun calculateUsedSize(isCustomPath: Boolean): Long {
    // Each job's Int size is added into a Long, so jobs of 100 and 200 bytes under the root give
    // 300.
    val downloads: ArrayList<DownloadJob> =
      downloadJobDao?.getAllDownloadJobsList() as ArrayList<DownloadJob>
    var usedSize: Long = 0

    if (isCustomPath) {
      val customPath =
        StoragePathHelper.getInstance().getSDCardDirectory()
      downloads.forEach{
        if (it.savePath.startsWith(customPath)) {
          usedSize += it.size
        }
      }
    } else {
      downloads.forEach{
        if (it.savePath.startsWith(
            StoragePathHelper.externalStoragePath)
        ) {
          usedSize += it.size
        }
      }
    }

    return usedSize
  }

  /**
   * Shows a warning and returns true when there is not enough free space for [bytes] more
   */
  fun checkStorageSpace(bytes: Long): Boolean {
    // Stays true unless the capacity read below exceeds remainSpace.
    var result: Boolean = true
    var requireStorage: Double = bytes.toDouble()
    if (SongDownloadHelper.instance == null) {
      SongDownloadHelper.instance = SongDownloadHelper()
    }
    var audioHelper = SongDownloadHelper.instance as SongDownloadHelper
    if (audioHelper.isStorageUnset()) {
      var sp = StoragePathHelper.getInstance()
      // The threshold is 10 MiB (10,485,760 bytes) plus the request plus the space already used;
      // for a request of 5,000,000 bytes with nothing used, it is 15,485,760.
      val remainSpace =
        10 * 1024 * 1024 + requireStorage + calculateUsedSize(false)
      // Capacities are cached on the StoragePathHelper instance and read from disk only while they
      // are still 0.0.
      if (sp.totalCapacity == 0.0) {
        sp.totalCapacity =
          StoragePathHelper.getAvailableBytes(Environment.getExternalStorageDirectory().getAbsolutePath())
        sp.getSDCardDirectory()?.let {
          sp.freeCapacity = StoragePathHelper.getAvailableBytes(it)
        }
      }
      if (sp.totalCapacity > remainSpace) {
        result = false
      }
    } else {
      // This branch compares freeCapacity instead; when there is no SD card directory, result
      // stays true and the warning is shown.
      StoragePathHelper.getInstance().getSDCardDirectory()
        ?.let {
          val s = StoragePathHelper.getInstance()
          val remainSpace =
            10 * 1024 * 1024 + requireStorage + calculateUsedSize(true)
          s.getSDCardDirectory()
          ?.let {
            if (s.freeCapacity == 0.0) {
              s.totalCapacity =
                StoragePathHelper.getAvailableBytes(Environment.getExternalStorageDirectory().getAbsolutePath())
              s.getSDCardDirectory()
                ?.let {
                  s.freeCapacity = StoragePathHelper.getAvailableBytes(it)
                }
            }
            if (s.freeCapacity > remainSpace) {
              result = false
            }
          }

        }
    }
    // The dialog opens on the current top activity, and both buttons are given null listeners.
    if (result) {
      // show tips
      val tips = AlertDialogBuilder(ActivityUtils.getTopActivity(), 0)
      tips.setMessageRes(R.string.audio_space_too_less_str)
      tips.setPositiveButtonRes(R.string.app_ensure, null)
      tips.setNegativeButtonRes(R.string.app_cancel, null)
      tips.show()
    }
    return result
  }

}
