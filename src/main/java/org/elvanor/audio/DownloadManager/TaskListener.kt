/*
 * Turns each download task's callbacks into updates to the download-queue page held by the
 * TaskManager. Each callback finds the row's view holder in the adapter's viewHolders by task id
 * and changes it only if that holder still shows the same download id. Completion removes the job
 * from the manager's list, rebuilds the position map, refreshes the list and counts, and then
 * passes the job to IDownloadManager. An error whose message contains "404" removes the job
 * entirely, while any other error marks the row with status -1. Nothing happens to the UI while
 * the manager has no adapter.
 */
package org.elvanor.audio.DownloadManager

import android.text.TextUtils
import app.scan.DownloadListener
import app.scan.DownloadTask
import org.elvanor.audio.Adapter.TaskItemAdapter

/**
 * 监听下载任务的各个状态，并刷新下载队列页面
 */
class TaskListener(private val taskManager: TaskManager) : DownloadListener() {

    /**
     * The job is read before it is removed from the list, so that it can still be passed to
     * onDownloadCompleted at the end.
     */
    override fun onCompleted(task: DownloadTask) {
        val downloadId = task.id
        val index = taskManager.indexOfDownloadId(downloadId)
        if (taskManager.jobs != null && index >= 0 && index < taskManager.jobs.size) {
            val downloadJob = taskManager.jobs[index]
            val downloadId1 = task.id
            // The job is removed only if the entry at that index still carries this task's
            // download id.
            if (null != taskManager.jobs && index >= 0 && index < taskManager.jobs.size && downloadId1 == taskManager.jobs[index].downloadId
            ) {
                taskManager.jobs.removeAt(index)
                // Rebuilding is needed because removeAt shifts later jobs down by one: with ids
                // [10, 20, 30], removing index 1 moves 30 from position 2 to 1.
                taskManager.rebuildPositionMap()
            }
            if (taskManager.adapter != null) {
                val viewPosition = taskManager.indexOfDownloadId(task.id)
                taskManager.adapter!!.adapter.notifyDataSetChanged()
                if (taskManager.adapter!!.adapter.activity != null)
                    taskManager.adapter!!.adapter.activity!!.refreshDownloadSize()//更新下载总条目数
                // The finished check runs on the shared instance, which can be a different object
                // from taskManager; the all-download button is re-enabled only when no job there
                // is in state 1 or 3.
                if (TaskManager.Companion.instance == null) {
                    TaskManager.Companion.instance = TaskManager()
                }
                if ((TaskManager.Companion.instance as TaskManager).isAllFinished) {
                    if (taskManager.adapter!!.adapter.activity != null) {
                        taskManager.adapter!!.adapter.activity!!.updateDownloadAllButton(true)
                    }
                }
            }
            // The hand-off to IDownloadManager runs whether or not an adapter is attached.
            if (IDownloadManager.Companion.instance == null) {
                IDownloadManager.Companion.instance = IDownloadManager()
            }
            (IDownloadManager.Companion.instance as IDownloadManager).onDownloadCompleted(downloadJob)
        }
    }

    /**
     * A canceled job stays in the list; only its row icon changes, to status -2, and the
     * all-download button is re-enabled.
     */
    override fun onCanceled(task: DownloadTask) {

        if (taskManager.adapter != null) {
            val adapter = taskManager.adapter!!.adapter
            if (adapter.activity != null) {
                adapter.activity!!.updateDownloadAllButton(true)
            }

            if (adapter.activity != null) {
                adapter.activity!!.refreshDownloadSize()
            }

            // The downloadId check skips a holder that is now bound to a different job.
            val viewHolder1 =
                adapter.viewHolders[task.id] as TaskItemAdapter.DownloadViewHolder?
            if (viewHolder1 != null && viewHolder1.downloadId == task.id) {
                viewHolder1.updateStatusIcon(false, -2)
            }
        }
    }

    override fun onError(task: DownloadTask, e: Throwable) {

        if (taskManager.adapter != null) {
            val adapter = taskManager.adapter!!.adapter

            if (adapter.activity != null) {
                adapter.activity!!.updateDownloadAllButton(true)
            }

            val viewHolder =
                adapter.viewHolders[task.id] as TaskItemAdapter.DownloadViewHolder?
            if (viewHolder != null && viewHolder.downloadId == task.id) {
                if (TaskManager.Companion.instance == null) {
                    TaskManager.Companion.instance = TaskManager()
                }
                // The job is looked up by the holder's current layout position in the shared
                // instance, not by download id.
                val pos = (TaskManager.Companion.instance as TaskManager).getJob(viewHolder.getLayoutPosition())
                // For example, a message such as "response code 404" makes the job go through
                // remove, which drops its list entry, database row and files; the adapter is then
                // told about that position, and the early return skips the error icon.
                if (!TextUtils.isEmpty(e.message) && e.message!!.contains("404")) {
                    if (TaskManager.Companion.instance == null) {
                        TaskManager.Companion.instance = TaskManager()
                    }
                    (TaskManager.Companion.instance as TaskManager).remove(pos)
                    adapter.notifyTaskRemoved(viewHolder.getLayoutPosition())
                    if (adapter.activity != null)
                        adapter.activity!!.refreshDownloadSize()//更新下载总条目数
                    return
                }

                // 状态 -1：下载出错
                viewHolder.updateStatusIcon(false, -1)
            }
        }
    }

    /**
     * Start sets status 1 on the matching row and leaves the all-download button and the counts
     * unchanged.
     */
    override fun onStart(task: DownloadTask) {

        val adapter1 = taskManager.adapter
        if (null != adapter1) {
            val holder1 =
                adapter1.adapter.viewHolders[task.id] as TaskItemAdapter.DownloadViewHolder?
            if (holder1 != null && holder1.downloadId == task.id)
                holder1.updateStatusIcon(
                    false,
                    1
                )
        }
    }

    /**
     * Every progress tick disables the all-download button and sets status 3; the Int offsets are
     * widened to Long for updateProgress.
     */
    override fun onProgress(task: DownloadTask, currentOffset: Int, totalLength: Int) {
        if (taskManager.adapter != null) {
            val adapter = taskManager.adapter!!.adapter
            if (adapter.activity != null) {
                adapter.activity!!.updateDownloadAllButton(false)
            }
            val viewHolder =
                adapter.viewHolders[task.id] as TaskItemAdapter.DownloadViewHolder?
            if (viewHolder != null && viewHolder.downloadId == task.id) {
                viewHolder.updateStatusIcon(true, 3)
                viewHolder.updateProgress(currentOffset.toLong(), totalLength.toLong())
            }
        }

    }

    override fun onWarn(task: DownloadTask) {
        val adapterHolder = taskManager.adapter
    }

}
