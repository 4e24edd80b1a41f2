/*
 * Runs one dialog-click action chosen by the integer code given at construction, casting the
 * untyped target to the type that action needs. Codes 0 to 6 have their own branches and any other
 * code takes the playlist branch; the clicked button index is never read.
 */
package app.listeners

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import com.facebook.login.LoginManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.audio.DownloadManager.TaskManager
import org.elvanor.audio.DownloadQueueActivity
import org.elvanor.cag.app.MainActivity
import org.elvanor.more.FcmSettingsActivity
import org.elvanor.more.db.UserRepository
import org.elvanor.video.CustomPlaylistListActivity
import org.elvanor.video.db.VideoDb
import views.findEditText

/**
 * 对话框按钮监听器, 按 [action] 对 [target] 执行对应操作.
 */
class DialogActionListener(val target: Any?, val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                val loginManager = target as LoginManager
                // Logout is skipped while the crash shield flags DeviceLoginBase, and any
                // throwable is reported against that class rather than escaping.
                if (!CrashShieldHandler.isObjectCrashing(DeviceLoginBase::class.java)) {
                    try {
                        loginManager.logOut()
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, DeviceLoginBase::class.java)
                    }
                }
            }
            1 -> {
                // A null callback makes this branch do nothing.
                @Suppress("UNCHECKED_CAST")
                val callback = target as (() -> Unit)?
                callback?.invoke()
            }
            2 -> {
                val activity = target as DownloadQueueActivity
                // The shared TaskManager is created on demand before each cast so neither cast
                // sees null.
                if (TaskManager.instance == null) {
                    TaskManager.instance = TaskManager()
                }
                val taskManager = TaskManager.instance as TaskManager
                taskManager.clearTasks()
                // After clearing, the adapter refresh shows the emptied queue and the task count
                // sets whether the activity still has tasks.
                activity.getQueueAdapter().notifyDataSetChanged()
                if (TaskManager.instance == null) {
                    TaskManager.instance = TaskManager()
                }
                val currentTaskManager = TaskManager.instance as TaskManager
                activity.setHasTasks(currentTaskManager.taskCount() > 0)
            }
            3 -> {
                val holder = target as ScreenViewHolder
                holder.findEditText().requestFocus()
            }
            4 -> {
                val activity = target as MainActivity
                // The flag is stored before onConfirmed runs.
                UserRepository.setConfirmed(true)
                activity.onConfirmed()
            }
            5 -> {
                // Open the system notification settings of this app
                val activity = target as BaseActivity
                val intent = Intent()
                val sdkInt = Build.VERSION.SDK_INT
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                // API 26 and later get the package under the provider extra, older releases under
                // app_package; app_uid is added on every release.
                if (sdkInt >= 26) {
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                } else {
                    intent.putExtra("app_package", activity.packageName)
                }
                intent.putExtra("app_uid", activity.applicationInfo.uid)
                activity.startActivityForResult(intent, 92)
            }
            6 -> {
                val activity: FullScreenActivity? = target as FcmSettingsActivity?
                activity?.finish()
            }
            else -> {
                val activity = target as CustomPlaylistListActivity
                // Without a selection adapter nothing is removed or saved, yet select mode is
                // still turned off below.
                if (activity.selectAdapter != null) {
                    // Remove the selected videos from the playlist and save it
                    val allVideoIdList = activity.playlist!!.allVideoIdList
                    allVideoIdList.removeAll(activity.selectAdapter!!.selectData)
                    // Ids are joined with pipes and end pipes trimmed: ids a, b, c with b selected
                    // give a|c, and '', a gives a instead of |a.
                    activity.playlist!!.setVideoIds(allVideoIdList.joinToString("|").trim { it == '|' })
                    // Saving here moves status 0 to 1 and keeps any other status.
                    if (activity.playlist!!.status == 0) {
                        activity.playlist!!.status = 1
                    }
                    VideoDb.getInstance(activity).playlistDao().update(activity.playlist!!)
                    activity.selectAdapter!!.clearSelection()
                }
                activity.setSelectMode(false)
            }
        }
    }
}
