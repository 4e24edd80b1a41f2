/*
 * Lists the download queue and runs bulk start, pause and cancel actions on it. TaskManager holds
 * the jobs and receives the adapter's holder callback in initData. The adapter is installed on the
 * list and given this activity on each onResume, and both links are cleared in onDestroy. The
 * start-all button's own label records which bulk action comes next: onClick reads it to choose
 * between TaskManager.downloadAll and DownloadController.pauseAll, then swaps it. toggleEmptyView
 * applies d0_2.E and d0_2.w0 to the empty view and the task view in opposite pairs, depending on
 * whether TaskManager reports jobs.
 */
package org.elvanor.audio

import org.elvanor.audio.DownloadManager.getInstance
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import attr.Tracked
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.s_2
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import app.scan.DownloadController
import app.helper2.AppHelper
import app.listeners.DialogActionListener
import org.elvanor.arch.R.dimen
import org.elvanor.arch.R.string
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.Adapter.TaskItemAdapter
import org.elvanor.audio.DownloadManager.TaskManager

@Tracked
class DownloadQueueActivity : BaseActivity(), View.OnClickListener {
    @get:JvmName("lazyTaskItemAdapter")
    private val taskItemAdapter by lazy { TaskItemAdapter() }
    /**
     * Holds the time of the last accepted start-all press, used for a one-second debounce.
     */
    var lastClickTime: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_audio_download_queue
    }

    override fun initViews() {}

    override fun initData() {
        d0_2.E(findViewById<ConstraintLayout>(R.id.nothing_download_view), true)

        // Gives TaskManager the adapter's holder callback; onDestroy passes null to drop it.
        TaskManager.getInstance().setAdapter(getTaskItemAdapter().getHolderCallback())
        AppHelper.getDownloadListView(this).setLayoutManager(
            WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        )
        AppHelper.getDownloadListView(this).setItemAnimator(null)
        // The two bulk buttons are resized only when a non-default text size is in use: caption3
        // for large font, caption2 otherwise. getDimension already returns pixels, which is why
        // the unit is COMPLEX_UNIT_PX.
        if (!AppUtils.usesDefaultTextSize()) {
            if (AppUtils.isLargeFont()) {
                AppHelper.getStartAllView(this).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(dimen.caption3)
                )
                findViewById<TextView>(R.id.btn_cancel_all).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(dimen.caption3)
                )
            } else {
                AppHelper.getStartAllView(this).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(dimen.caption2)
                )
                findViewById<TextView>(R.id.btn_cancel_all).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(dimen.caption2)
                )
            }
        }
        AppHelper.getStartAllView(this).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_cancel_all).setOnClickListener(this)
    }

    fun getTaskItemAdapter(): TaskItemAdapter {
        return taskItemAdapter
    }

    /**
     * A count above zero selects the has-tasks branch of toggleEmptyView, and the size label is
     * rebuilt from the same count.
     */
    fun refreshDownloadSize() {
        toggleEmptyView(getTaskCount() > 0)
        findViewById<TextView>(R.id.tv_download_size).setText(
            getString(string.audio_download_size, getTaskCount())
        )
    }

    /**
     * true labels the button for downloading all and false for pausing all; onClick reads this
     * label back to decide what the next press does.
     */
    fun updateDownloadAllButton(allFinished: Boolean) {
        AppHelper.getStartAllView(this).setText(
            getString(
                if (allFinished) {
                    string.audio_taskManager_download_all
                } else {
                    string.audio_taskManager_pause_all
                }
            )
        )
    }

    /** The queue's adapter and its has-tasks state, as the clear confirmation calls them. */
    fun getQueueAdapter(): TaskItemAdapter = getTaskItemAdapter()

    fun setHasTasks(hasTasks: Boolean) = toggleEmptyView(hasTasks)

    /**
     * true applies d0_2.E to the empty view and d0_2.w0 to the task view; false swaps the pair.
     * Callers pass whether the queue holds jobs.
     */
    fun toggleEmptyView(isVisible: Boolean) {
        if (isVisible) {
            d0_2.E(findViewById<ConstraintLayout>(R.id.nothing_download_view), true)
            d0_2.w0(findViewById<LinearLayout>(R.id.taskManager_view))
        } else {
            d0_2.w0(findViewById<ConstraintLayout>(R.id.nothing_download_view))
            d0_2.E(findViewById<LinearLayout>(R.id.taskManager_view), true)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_start_all -> {
                // Presses within 1000 ms of the last accepted one are ignored. With lastClickTime
                // at 4500, a press at 5200 does nothing and one at 5600 is handled. The timestamp
                // is taken before the network check, so an offline press also starts the window.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis()

                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort(string.app_no_internet)
                        return
                    }

                    // The label is the only state consulted. Matching the download-all text starts
                    // every job and flips the label to pause-all. Matching pause-all pauses
                    // through DownloadController and flips it back. Any other text does nothing.
                    val statusStr = AppHelper.getStartAllView(this).text.toString().trim()
                    val downloadAllStr = getString(string.audio_taskManager_download_all)
                    // Compare the shown label directly, or mapped through d0_2.M unless s_2.a() holds
                    if (if (s_2.a()) TextUtils.equals(statusStr, downloadAllStr)
                        else TextUtils.equals(d0_2.M(Utils.getApp(), statusStr), downloadAllStr)
                    ) {
                        TaskManager.getInstance().downloadAll()
                        AppHelper.getStartAllView(this).setText(getString(string.audio_taskManager_pause_all))
                    } else {
                        val pauseAllStr = getString(string.audio_taskManager_pause_all)
                        if (if (s_2.a()) TextUtils.equals(statusStr, pauseAllStr)
                            else TextUtils.equals(d0_2.M(Utils.getApp(), statusStr), pauseAllStr)
                        ) {
                            DownloadController.pauseAll()
                            AppHelper.getStartAllView(this).setText(getString(string.audio_taskManager_download_all))
                        }
                    }

                    lastClickTime = System.currentTimeMillis()
                }
            }

            R.id.btn_cancel_all -> {
                // The dialog is attached to the top activity. Only the positive button has a
                // listener, DialogActionListener with this screen and 2; the negative button gets
                // null.
                AlertDialogBuilder(ActivityUtils.getTopActivity(), 0)
                    .setMessageRes(string.audio_taskManager_cancel_all_str)
                    .setPositiveButtonRes(
                        string.app_ensure,
                        DialogActionListener(this, 2)
                    )
                    .setNegativeButtonRes(string.app_cancel, null)
                    .show()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so they pick up resources for the new configuration.
        getTaskItemAdapter().notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears both links made in initData and onResume, so neither TaskManager nor the adapter
        // still points at this screen or its callback.
        TaskManager.getInstance().setAdapter(null)
        getTaskItemAdapter().setActivity(null)
    }

    override fun onResume() {
        super.onResume()

        // With zero jobs, the empty branch of toggleEmptyView is used and the start-all label is
        // left as it was. Otherwise the label is first synced with TaskManager.isAllFinished.
        if (getTaskCount() == 0) {
            toggleEmptyView(false)
        } else {
            updateDownloadAllButton(TaskManager.getInstance().isAllFinished())
            toggleEmptyView(true)
        }

        findViewById<TextView>(R.id.tv_download_size).setText(
            getString(string.audio_download_size, getTaskCount())
        )

        // The adapter is installed only once; later resumes just rebind all rows and hand the
        // adapter this activity again.
        if (AppHelper.getDownloadListView(this).getAdapter() == null) {
            AppHelper.getDownloadListView(this).setAdapter(getTaskItemAdapter())
        }
        getTaskItemAdapter().notifyDataSetChanged()
        getTaskItemAdapter().setActivity(this)
    }

    /**
     * A layout manager that catches exceptions thrown during layout and scrolling and prints them
     * instead of letting them propagate.
     */
    class WrapContentLinearLayoutManager(
        context: Context?, orientation: Int, reverseLayout: Boolean
    ) : LinearLayoutManager(context, orientation, reverseLayout) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun scrollVerticallyBy(
            dy: Int,
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State
        ): Int {
            // Starts at 0 so a failed scroll reports that no distance was consumed.
            var scrollRange = 0
            try {
                scrollRange = super.scrollVerticallyBy(dy, recycler, state)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return scrollRange
        }

        override fun supportsPredictiveItemAnimations(): Boolean {
            return false
        }
    }

    companion object {
        const val defaultCount = 0

        @JvmStatic
        fun getTaskCount(): Int {
            return TaskManager.getInstance().getJobCount()
        }
    }
}
