/*
 * Reacts to connectivity broadcasts while downloads are queued. A broadcast whose connection state
 * matches the last one seen is dropped. Otherwise, when Wi-Fi is down and jobs are unfinished, the
 * receiver tells DownloadController, turns the download-manager setting on and posts a delayed
 * task. When mobile data is up and a stored flag is set, it shows a dialog over the top activity
 * and turns the setting off.
 */
package org.elvanor.audio.receiver

import history.ClearHistoryAction
import androidx.activity.b_2
import app.config.AppPrefs
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ActivityUtils
import app.scan.DownloadController
import org.elvanor.arch.R
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.audio.DownloadManager.TaskManager

class NetWorkStateReceiver : android.content.BroadcastReceiver() {

    /**
     * Holds the last connection state seen. It starts false, so a first broadcast reporting no
     * connection is dropped by the check below.
     */
    private var connected = false
    override fun onReceive(context: android.content.Context?, intent: android.content.Intent?) {
        val connectivityManager =
            (context?.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)
                ?: return) as android.net.ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected
        // A repeated broadcast with the same state stops here; only a change goes on.
        if (connected == isConnected) {
            return
        }
        connected = isConnected
        val wifiInfo = connectivityManager.getNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI)
        val mobileInfo = connectivityManager.getNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE)
        // TaskManager.instance is created on first use, and the same check comes before each later
        // read.
        if (TaskManager.instance == null) {
            TaskManager.instance = TaskManager()
        }
        val taskManager = TaskManager.instance as TaskManager
        // Entry needs pending jobs, both network infos present and Wi-Fi not connected. A device
        // lacking either network type gets a null info here and never enters.
        if (taskManager.jobCount > 0 &&
            wifiInfo != null && mobileInfo != null && !wifiInfo.isConnected
        ) {
            if (TaskManager.instance == null) {
                TaskManager.instance = TaskManager()
            }
            val currentTaskManager = TaskManager.instance as TaskManager
            if (!currentTaskManager.isAllFinished) {
                DownloadController.onWifiDisconnected()
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                AppPrefs.setDownloadManagerEnabled(true)
                // The posted task runs three seconds later on the looper of the thread calling
                // onReceive.
                android.os.Handler().postDelayed(b_2(mobileInfo, 24), 3000L)
            }
        }
        if (TaskManager.instance == null) {
            TaskManager.instance = TaskManager()
        }
        val activeTaskManager = TaskManager.instance as TaskManager
        if (activeTaskManager.jobCount > 0 &&
            mobileInfo != null && mobileInfo.isConnected
        ) {
            if (AppPrefs.instance == null) {
                AppPrefs.instance = AppPrefs()
            }
            val preferences = SPUtils.getInstance("")
            val key = com.google.android.gms.measurement.internal.a_2.B(
                "downloadManager",
                org.elvanor.arch.util.AppUtils.prefKeySuffix()
            )
            // The dialog needs both the stored flag under this key and a top activity to show
            // over.
            if (preferences.a.getBoolean(key, false) && ActivityUtils.getTopActivity() != null) {
                val builder = AlertDialogBuilder(ActivityUtils.getTopActivity(), 0)
                builder.messageRes(R.string.audio_network_change_notify)
                builder.positiveActionRes(R.string.app_ensure, ClearHistoryAction(0))
                builder.negativeActionRes(R.string.app_cancel, null)
                builder.params.canceledOnTouchOutside = false
                builder.show()
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                // The setting is turned off right after the dialog is shown, whatever the user
                // then picks.
                AppPrefs.setDownloadManagerEnabled(false)
            }
        }
    }

    companion object {

        const val INITIAL_STATE = 0
    }
}
