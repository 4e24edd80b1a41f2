/*
 * Runs one app action per click, chosen by the fixed mAction code given at construction, so each
 * instance serves a single button or menu entry. Codes 0, 1, 3, 8 and 9 do nothing. Others
 * relaunch the app, open screens or a fragment, reset stored versions and refresh, or pause and
 * resume a download row. Any code outside 0 to 14 flips the clicked view's selected state.
 */
package app.ui.listener

import android.content.Intent
import android.view.View
import com.liulishuo.filedownloader.FileDownloader
import org.elvanor.audio.DownloadManager.TaskManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.util.showFragment
import org.elvanor.audio.Adapter.TaskItemAdapter
import org.elvanor.audio.AudioDetailActivity
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.DownloadManager.DownloadJob
import org.elvanor.book.fragment.CaseSearchFragment
import org.elvanor.more.user.RecoveryEmailActivity
import org.elvanor.more.user.UserModifyPwdActivity
import org.elvanor.plan.PlanCollectionActivity
import org.elvanor.plan.PlanCompletedActivity
import org.elvanor.plan.PlanSearchActivity

class MenuClickListener(val mAction: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mAction) {
            0 -> {
            }
            1 -> {
            }
            2 -> AppUtils.relaunchApp()
            3 -> {
            }

            4 -> {
                // Looks up the album keyed "newSongs"; when the data source has none, the click is
                // silently ignored.
                val album: Album? = AudioDataSource.getInstance().findAlbum("newSongs")
                if (album != null) AudioDetailActivity.openAlbum(album)
            }

            5 -> if (v.tag != null) {
                // The row's view holder is expected in the view's tag. The null check above skips
                // untagged views, but a tag of another type makes this cast throw.
                val viewHolder = v.tag as TaskItemAdapter.DownloadViewHolder
                val position: Int = viewHolder.layoutPosition
                // A negative layout position is skipped, so getJob is only given indexes from zero
                // up.
                if (position >= 0) {
                    // Without a connection no download state is touched, and the user only sees a
                    // short toast.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(R.string.app_no_internet)
                    } else {
                        val job: DownloadJob = (TaskManager.instance as TaskManager).getJob(position)
                        // A downloadId of 0 leaves the row unchanged, so a job without an id is
                        // neither paused nor started.
                        if (job.downloadId != 0) {
                            val status: Byte = FileDownloader.getImpl().getStatus(job.downloadId, null)
                            // Statuses 3 and 1 both lead to a pause, and only when the holder's
                            // downloadId matches the job's. Every other status starts it again.
                            if (status == 3.toByte()) {
                                if (viewHolder.downloadId == job.downloadId) {
                                    FileDownloader.getImpl().pause(viewHolder.downloadId)
                                }
                            } else if (status == 1.toByte()) {
                                if (viewHolder.downloadId == job.downloadId) {
                                    FileDownloader.getImpl().pause(viewHolder.downloadId)
                                }
                            } else {
                                (TaskManager.instance as TaskManager).createTask(job, true).start()
                            }
                        }
                    }
                }
            }

            // reset all stored versions, then refresh
            6 -> run {
                // All five versions are set to -1 before refreshServerData runs, so the refresh
                // happens only after every field is cleared.
                AudioDataSource.getInstance().hymnsVersion = -1
                AudioDataSource.getInstance().hymnListVersion = -1
                AudioDataSource.getInstance().readingVersion = -1
                AudioDataSource.getInstance().sermonVersion = -1
                AudioDataSource.getInstance().dailyGodWordVersion = -1
                AudioDataSource.getInstance().refreshServerData(true)
            }

            7 -> showFragment(CaseSearchFragment(), true)
            8 -> {
            }
            9 -> {
            }
            10 -> ActivityUtils.startActivity(RecoveryEmailActivity::class.java)
            11 -> ActivityUtils.startActivity(UserModifyPwdActivity::class.java)
            12 -> {
                val context = v.context
                // Starts the activity from the clicked view's own context, not through
                // ActivityUtils like the neighbouring cases.
                context.startActivity(Intent(context, PlanSearchActivity::class.java))
            }

            13 -> ActivityUtils.startActivity(PlanCollectionActivity::class.java)
            14 -> ActivityUtils.startActivity(PlanCompletedActivity::class.java)
            else -> {
                v.setSelected(!v.isSelected())
            }
        }
    }

    private fun handleTap(v: View) {
    }
}
