/*
 * Shows the download queue as a list whose rows mirror TaskManager's jobs by position. Binding a
 * row looks up its download's bytes done and total, first in FileDownloadList and otherwise from
 * FileDownloadServiceProxy, and its status from FileDownloader. It then draws the progress bar,
 * the percent text and the status icon. Each bound holder is also stored in holderMap under its
 * download id, so code holding only an id can reach the row. notifyTaskRemoved reads the job count
 * as it stands after the removal.
 */
package org.elvanor.audio.Adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.filedownloader.FileDownloadList
import com.liulishuo.filedownloader.FileDownloadServiceProxy
import com.liulishuo.filedownloader.FileDownloader
import java.util.Locale
import app.ui.listener.MenuClickListener
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.audio.DownloadManager.DownloadJob
import org.elvanor.audio.DownloadManager.TaskManager
import org.elvanor.audio.DownloadQueueActivity
import org.elvanor.audio.R
import app.listeners.SwitchClickListener
import views.AppUtils

/**
 * Adapter for the download queue. The row count comes from TaskManager.jobCount, and each row's
 * data comes from TaskManager by position.
 */
class TaskItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keyed by download id; put replaces any earlier holder stored under the same id.
     */
    val holderMap = SparseArray<DownloadViewHolder>()

    /** holderMap under the name the download listener reads. */
    val viewHolders: SparseArray<DownloadViewHolder> get() = holderMap

    // View holder for list items
    class DownloadViewHolder(itemView: View) : ScreenViewHolder(itemView) {
        /**
         * Set on each bind and used as this holder's key in holderMap.
         */
        var downloadId: Int = 0

        fun updateProgress(soFar: Long, total: Long) {
            val pb = itemView.findViewById<ProgressBar>(R.id.task_pb)
            // For example, 512 of 2048 bytes gives 25. With a total of 0, the float division
            // yields NaN or infinity, which toInt turns into 0 or Int.MAX_VALUE.
            val percent = ((soFar.toFloat() / total) * 100).toInt()
            pb.progress = percent
            // The text is left as it was when the total is unknown, which is why binding resets it
            // to 0% first.
            if (total > 0) {
                itemView.findViewById<TextView>(R.id.tv_progress).text =
                    String.format(Locale.US, "%d%%", percent)
            }
        }

        fun updateStatusIcon(isDownloading: Boolean, status: Byte) {
            // isDownloading takes precedence over status. Otherwise status 3 shows the same icon
            // as downloading, -1 shows the error icon, -2 and 0 show the pause icon, and any other
            // value shows the wait icon.
            when {
                isDownloading ->
                    AppUtils.getStartButton(this).setImageResource(R.drawable.ic_download_ing)
                status == 3.toByte() ->
                    AppUtils.getStartButton(this).setImageResource(R.drawable.ic_download_ing)
                status == (-1).toByte() ->
                    AppUtils.getStartButton(this).setImageResource(R.drawable.ic_download_error)
                status == (-2).toByte() ->
                    AppUtils.getStartButton(this).setImageResource(R.drawable.ic_download_pause)
                status == 0.toByte() ->
                    AppUtils.getStartButton(this).setImageResource(R.drawable.ic_download_pause)
                else ->
                    AppUtils.getStartButton(this).setImageResource(R.drawable.ic_download_wait)
            }
        }
    }

    /**
     * One instance of each listener serves every row; onBindViewHolder stores the holder as the
     * tag of the row view and of its cancel button.
     */
    val itemClickListener = MenuClickListener(5)
    val cancelClickListener = SwitchClickListener(this, 16)

    var activity: DownloadQueueActivity? = null

    override fun getItemCount(): Int {
        // Creates the TaskManager singleton on first use; onBindViewHolder casts it without this
        // check.
        if (TaskManager.instance == null) {
            TaskManager.instance = TaskManager()
        }
        return (TaskManager.instance as TaskManager).jobCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DownloadViewHolder
        val model: DownloadJob = (TaskManager.instance as TaskManager).getJob(position)
        viewHolder.downloadId = model.downloadId
        holderMap.put(viewHolder.downloadId, viewHolder)
        viewHolder.itemView.tag = viewHolder
        viewHolder.itemView.findViewById<ImageView>(R.id.btn_cancel).tag = viewHolder
        viewHolder.itemView.findViewById<TextView>(R.id.tv_title).text = model.title
        // Reset so that a reused row does not keep another download's text when updateProgress
        // skips writing it.
        viewHolder.itemView.findViewById<TextView>(R.id.tv_progress).text = "0%"

        // Bytes so far: from the running task if there is one, else from the service
        FileDownloader.getImpl()
        val soFarId = model.downloadId
        // A task found in FileDownloadList supplies its own byte count; otherwise
        // FileDownloadServiceProxy is asked for the same id.
        val soFarTask = FileDownloadList.getImpl().get(soFarId)
        val currentLength = if (soFarTask == null) {
            FileDownloadServiceProxy.getImpl().getSofar(soFarId)
        } else {
            soFarTask.origin.largeFileSoFarBytes
        }

        // Total bytes, looked up the same way
        FileDownloader.getImpl()
        val totalId = model.downloadId
        val totalTask = FileDownloadList.getImpl().get(totalId)
        val totalLength = if (totalTask == null) {
            FileDownloadServiceProxy.getImpl().getTotal(totalId)
        } else {
            totalTask.origin.largeFileTotalBytes
        }
        viewHolder.updateProgress(currentLength, totalLength)

        FileDownloader.getImpl()
        val isActive = FileDownloader.getImpl().getStatus(model.downloadId, null) == 3.toByte()
        FileDownloader.getImpl()
        // isActive is true exactly when status is 3, so both arguments come from the same status
        // value.
        val status = FileDownloader.getImpl().getStatus(model.downloadId, null)
        viewHolder.updateStatusIcon(isActive, status)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view itself.
        val itemView = inflater.inflate(R.layout.item_audio_download, parent, false)
        val holder = DownloadViewHolder(itemView)
        holder.itemView.setOnClickListener(itemClickListener)
        holder.itemView.findViewById<ImageView>(R.id.btn_cancel).setOnClickListener(cancelClickListener)
        return holder
    }

    val holderCallback = TaskItemAdapterHolder(this)

    /**
     * Checks against jobCount after the removal. The range 0..totalCount includes totalCount
     * itself. The rows from position on are then rebound, whether or not the check passes, so each
     * holder is stored under its new row's download id.
     */
    fun notifyTaskRemoved(position: Int) {
        if (TaskManager.instance == null) {
            TaskManager.instance = TaskManager()
        }
        val totalCount = (TaskManager.instance as TaskManager).jobCount
        if (position in 0..totalCount) {
            notifyItemRemoved(position)
        }
        // For example, removing row 1 when 4 jobs remain gives notifyItemRangeChanged(1, 4).
        notifyItemRangeChanged(position, totalCount)
    }
}
