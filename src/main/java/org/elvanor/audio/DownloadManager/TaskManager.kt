/*
 * Keeps the in-memory download queue for the current API language, stored in the audio database,
 * and builds the DownloadTask objects that run it. jobs is loaded once during construction, and
 * each change to it is followed by rebuildPositionMap, which maps download id to list index so
 * TaskListener can find a job from a task id. Adding a job starts its task first, because start()
 * supplies the download id that is saved with the job. Removing a job drops its list entry, its
 * database row and its temp and target files. Every task shares one TaskListener, so callbacks
 * come back into this manager and its adapter.
 */
package org.elvanor.audio.DownloadManager

import android.util.Log
import android.util.SparseArray

import com.liulishuo.filedownloader.FileDownloadServiceProxy
import app.scan.DownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadUtils

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.FileUtils

import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.Adapter.TaskItemAdapterHolder
import org.elvanor.audio.AudioRoom.AudioTrackDao
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.all
import org.elvanor.audio.AudioRoom.getDownloadJob
import org.elvanor.audio.AudioRoom.insertDownloadJob
import org.elvanor.audio.AudioRoom.insertDownloadCollect
import org.elvanor.audio.AudioRoom.deleteById
import org.elvanor.audio.AudioRoom.getDownIdById
import org.elvanor.audio.config.AudioDataConfig

import qi.DownloadCache
import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaskManager : DownloadCache {
    /**
     * One listener is shared by every task made in createTask, and it holds a back reference to
     * this manager.
     */
    private val listener = TaskListener(this)
    /**
     * The order of this list defines the positions that the adapter and positionMap use.
     */
    val jobs: ArrayList<DownloadJob>?
    private val databaseLazy = lazy {
        getDownloadDao()
    }
    /**
     * Maps download id to an index in jobs; rebuildPositionMap replaces the whole map.
     */
    var positionMap = SparseArray<Int>()
        private set
    var adapter: TaskItemAdapterHolder? = null

    init {
        val lan = AppUtils.getApiLang()
        // jobs must be filled before rebuildPositionMap runs, because that method does nothing
        // while jobs is null.
        jobs = ArrayList(getDatabase().getDownloadJob(lan))
        rebuildPositionMap()
    }

    val jobCount: Int
        get() = if (jobs == null) 0 else ArrayList(jobs).size

    /**
     * An out-of-range position, such as -1 or jobs.size, gives a new empty DownloadJob rather than
     * an exception.
     */
    fun getJob(position: Int): DownloadJob {
        if (jobs == null) {
            return DownloadJob()
        }
        return if (position < 0 || jobs.size <= position) {
            DownloadJob()
        } else jobs[position]
    }

    /**
     * 是否已没有等待中或下载中的任务
     */
    val isAllFinished: Boolean
        get() {
            if (jobs == null) {
                return false
            }
            // The loop runs over a copy, so a change to jobs during the status queries cannot
            // break the iteration; an empty list gives true.
            val list: List<DownloadJob> = ArrayList(jobs)
            for (job in list) {
                val state: Byte = FileDownloader.getImpl().getStatus(job.downloadId, null)
                Log.d("haveNeedDownload", job.title + " state:" + state)
                // 状态 1、3 表示任务仍在进行
                if (state.toInt() != 3 && state.toInt() != 1) continue
                return false
            }
            return true
        }

    /**
     * The task is started before anything is saved, because its id only exists after start().
     */
    fun add(job: DownloadJob, showTip: Boolean) {
        val task = createTask(job, false)
        val id = task.start()
        if (showTip) ToastUtils.showShort(R.string.audio_add_download_to_queue)
        job.downloadId = id
        var insertid = getDatabase().insertDownloadJob(job)
        // When insertDownloadJob returns -1, the job is stored through insertDownloadCollect
        // instead.
        if (insertid == -1L) getDatabase().insertDownloadCollect(job)
        jobs?.add(job)
        rebuildPositionMap()
    }

    /**
     * The list and map are updated before removeRecord, so the queue no longer shows the job while
     * its files are deleted.
     */
    fun remove(job: DownloadJob) {
        jobs?.remove(job)
        rebuildPositionMap()
        removeRecord(job)
    }

    /** Drops the job's database record and files without touching jobs or positionMap. */
    private fun removeRecord(job: DownloadJob) {
        getDatabase().deleteById(job.downloadId.toLong())
        val downloader = FileDownloader.getImpl()
        val downloadId = job.downloadId
        val savePath = job.savePath
        // The download is paused before its task data is cleared.
        downloader.pause(downloadId)
        // 任务数据清除成功后，删除临时文件和目标文件
        if (FileDownloadServiceProxy.getImpl().clearTaskData(downloadId)) {
            val file = File(FileDownloadUtils.getTempPath(savePath))
            if (file.exists()) {
                file.delete()
            }
            val file1 = File(savePath)
            if (file1.exists()) {
                file1.delete()
            }
        }
        FileUtils.delete(File(FileDownloadUtils.getTempPath(job.savePath)))
    }

    /** Clear app data: every download, of every language, is stopped and its record and files dropped. */
    override fun clear() = getDatabase().all.forEach(::remove)

    /** Clears the queue (cancelAll) and counts its jobs, as the clear confirmation calls them. */
    fun clearTasks() = cancelAll()

    fun taskCount(): Int = jobCount

    /**
     * The list is emptied and the map rebuilt at once on the calling thread, while database and
     * file cleanup for the snapshot runs later on the IO dispatcher.
     */
    fun cancelAll() {
        if (jobs != null) {
            val clone: ArrayList<DownloadJob> = ArrayList(
                jobs
            )
            jobs.removeAll(clone)
            rebuildPositionMap()
            CoroutineScope(Dispatchers.IO).launch {
                for (job in clone) {
                    // removeRecord is used rather than remove, so the background loop does not
                    // touch jobs or positionMap.
                    removeRecord(job)
                }
            }
        }
    }

    fun downloadAll() {
        CoroutineScope(Dispatchers.IO).launch {
            // Every job is restarted with autoResume on, from a copy of the list taken on the IO
            // thread.
            val list = jobs ?: return@launch
            for (job in ArrayList(list)) {
                createTask(job, true).start()
            }
        }
    }

    //下载页面删除某条在相同的id
    fun removeById(rowId: String) {
        // The row id is turned into a download id through the database; if that id is not in
        // positionMap, the index is -1 and nothing is removed.
        val downloadId: Int = getDatabase().getDownIdById(rowId)
        val index = indexOfDownloadId(downloadId)
        if (index >= 0 && index < jobs!!.size) {
            remove(getJob(index))
        }
    }

    /**
     * 下载任务，都需要使用 DownloadTask类的实例
     */
    fun createTask(job: DownloadJob, shouldAutoresume: Boolean): DownloadTask {
        // A url that starts with "http" is used as it is; any other url gets the audio base url in
        // front, so "/a.mp3" becomes base + "/a.mp3".
        val mUrl: String
        if (job.url!!.startsWith("http")) {
            mUrl = job.url
        } else {
            //如果没有设置，则默认使用此baseUrl
            if (AudioDataConfig.instance == null) {
                AudioDataConfig.instance = AudioDataConfig()
            }
            mUrl = (AudioDataConfig.instance as AudioDataConfig).getAudioBaseUrl() + job.url
        }

        // 断点续传的条件：下载的路径不变，url不变
        val mFile = File(job.savePath)
        val tempPath = FileDownloadUtils.getTempPath(job.savePath)
        // By default the task writes to the temp path when the target file already exists, and to
        // savePath when it does not.
        var dir = if (mFile.exists()) tempPath else job.savePath

        var id = 0
        // With auto-resume, the id is recomputed from the url and the temp path, then from the url
        // and savePath; whichever matches the stored downloadId chooses the path. If neither
        // matches, the default from above is kept.
        if (shouldAutoresume) {
            id = FileDownloadUtils.generateId(mUrl, tempPath)
            if (id != job.downloadId) {
                id = FileDownloadUtils.generateId(mUrl, job.savePath)
                if (id == job.downloadId) {
                    dir = job.savePath
                }
            } else {
                dir = tempPath
            }
        }
        //下载地址
        val task = DownloadTask(mUrl)
        //下载存储目录 注意区分目录与文件
        task.setPath(dir)
        task.autoResume = shouldAutoresume
        task.request.settings.readBufferSize = 400
        // 回调时机，准备，开始、进度、完成等
        task.listener = listener
        task.priority = 3
        return task
    }

    /**
     * For example, jobs with ids [7, 9, 4] give {7→0, 9→1, 4→2}; if two jobs share an id, the
     * later index wins.
     */
    fun rebuildPositionMap() {
        if (jobs == null) return
        positionMap.clear()
        val downloadIdMap = SparseArray<Int>()
        var position = 0
        for (job in ArrayList(jobs)) {
            downloadIdMap.put(job.downloadId, position)
            position++
        }
        positionMap = downloadIdMap
    }

    /**
     * An id that is not in the map, or any exception during the lookup, gives -1.
     */
    fun indexOfDownloadId(id: Int): Int {
        try {
            if (positionMap[id] != null) {
                val i = positionMap[id]
                return i ?: -1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    fun getDatabase(): AudioTrackDao {
        return databaseLazy.value as AudioTrackDao
    }

    companion object {
        /**
         * The instance is null until a caller creates it; getInstance and the listener both fill
         * it on demand.
         */
        var instance: TaskManager? = null
    }
}

/** The shared manager, made on first use. */
fun TaskManager.Companion.getInstance(): TaskManager = instance ?: TaskManager().also { instance = it }

/** The download DAO of the audio database. */
private fun getDownloadDao(): AudioTrackDao = AudioDataBase.database.getAudioDao() as AudioTrackDao

// The manager's calls under the names the data sources use; a null manager is made first.
fun TaskManager?.removeTask(rowId: String) = (this ?: TaskManager.getInstance()).removeById(rowId)

fun TaskManager?.removeByRowId(rowId: String) = (this ?: TaskManager.getInstance()).removeById(rowId)

fun TaskManager?.addDownload(job: DownloadJob, showTip: Boolean) = (this ?: TaskManager.getInstance()).add(job, showTip)
