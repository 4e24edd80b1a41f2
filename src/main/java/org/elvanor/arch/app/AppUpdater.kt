/*
 * Checks for a newer app release and decides which update prompt, if any, to offer. The
 * constructor reads the installed versionCode and versionName, then deletes a leftover APK for
 * that version. refreshData fetches the update info first, while checkUpdate takes a response
 * already in hand. Both lead to handleUpdateInfo, which stores the server's version data in
 * AppUpdaterPrefs and then calls dispatchState. dispatchState compares the installed version with
 * the stored minimum and latest codes, then shows the stop-use dialog, cancels, or reports
 * completion to the listener.
 */
package org.elvanor.arch.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import java.io.File
import org.elvanor.arch.R
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.UpdateInfoModel
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils

/**
 * Holds the installed version, read once at construction, and a settings store that keeps the
 * server's data between checks; listener receives onCanceled or onComplete from dispatchState.
 */
class AppUpdater(val mActivity: Activity) : LifecycleObserver {

    var listener: CancelListener? = null
    /**
     * Stays -1 when the package lookup fails, and dispatchState treats -1 as no update to offer.
     */
    var versionCode = -1
    var versionName: String? = null
    /**
     * True only from refreshData until the next dispatchState clears it; while it is set,
     * handleUpdateInfo skips posting to the main view model, and dispatchState reports onComplete
     * whatever doNotNoticeAgain says.
     */
    var isRefreshing = false

    val settings = AppUpdaterPrefs()

    /** The activity the update dialogs belong to. */
    val activity: Activity
        get() = mActivity

    init {
        val packMgr = Utils.getApp().getPackageManager()
        try {
            val packageName = Utils.getApp().getPackageName()
            // If this throws, versionCode stays -1 and versionName stays null.
            val packageInfo = packMgr.getPackageInfo(packageName, 0)
            versionCode = packageInfo.versionCode
            versionName = packageInfo.versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Deletes an APK named after the running version, e.g. versionName 3.2.0 gives
        // apk/CAG_3.2.0.apk under the app's external files dir.
        deleteOldApk(versionName)
    }

    fun refreshData() {
        isRefreshing = true
        // When offline, the request is skipped and the decision uses the stored settings alone;
        // the error callback does the same, so every path ends in dispatchState, which clears
        // isRefreshing.
        if (NetworkUtils.isConnected()) {
            com.bumptech.glide.e.N<UpdateInfoModel, BaseModel<UpdateInfoModel>> {
                loader = { ApiClient.getApiService().updateInfo(APK_NAME) }
                onFinish = { model -> handleUpdateInfo(model) }
                onError =  { _, _ -> dispatchState() }
            }
        } else {
            dispatchState()
        }
    }

    fun dispatchState() {
        // Example: installed 10 and stored minimum 11 show the stop-use dialog and cancel;
        // installed 10, minimum 5 and latest 12 fall through to the final branch.
        if (versionCode < settings.minVersionCode) {
            showStopUseDialog()
            listener?.onCanceled()
        } else if (versionCode == -1 || settings.updateVersionCode == -1 || versionCode >= settings.updateVersionCode) {
            listener?.onCanceled()
        } else {
            // A refresh always reports completion, but any other check stays silent once
            // doNotNoticeAgain is set or an update is already under way.
            if (isRefreshing) {
                listener?.onComplete()
            } else if (!settings.doNotNoticeAgain && !isUpdating) {
                listener?.onComplete()
            }
        }
        isRefreshing = false
    }

    /** Checks the update info the app start brought (null when the request failed). */
    fun checkUpdate(model: UpdateInfoModel?) = handleUpdateInfo(model)

    fun handleUpdateInfo(model: UpdateInfoModel?) {
        if (model != null) {
            // Only a server version newer than the stored one resets doNotNoticeAgain and
            // isUpdating, so a "don't show again" choice lasts until a newer release appears.
            // Example: stored 12, server 13, installed 12 posts true and sets hasUpdate.
            if (settings.updateVersionCode < model.code) { // 当服务器版本号更高时
                settings.edit {
                    doNotNoticeAgain = false
                }
                isUpdating = false
                if (!isRefreshing) {
                    if (versionCode < model.code) {
                        AppUtils.currentMainActivity()?.mainViewModel?.resultData?.setValue(true)
                        settings.hasUpdate = true
                    } else {
                        AppUtils.currentMainActivity()?.mainViewModel?.resultData?.setValue(false)
                        settings.hasUpdate = false
                    }
                }
            }
            // Written on every response, even when the code is unchanged, and lastCheckTime stamps
            // the check; dispatchState has to run after this so that it compares against the new
            // values.
            settings.edit {
                updateVersionCode = model.code
                versionName = model.name
                downloadUrl = model.url
                updateInfo = model.info
                minVersionCode = model.last_code
                lastCheckTime = System.currentTimeMillis()
            }

            dispatchState()
        } else {
            // A null model means the request brought nothing, so only the stored values decide.
            dispatchState()
        }
    }

    fun showAutoVersionDialog() {
        val activity = mActivity
        // The dialog needs an activity that is a LifecycleOwner and is deferred through
        // runOnLifecycleState until RESUMED; it is skipped whenever AlertDialogBuilder.createCount
        // is not zero.
        if (activity is LifecycleOwner) {
            val lifecycle = activity.lifecycle
            AppUtils.runOnLifecycleState(lifecycle, Lifecycle.State.RESUMED) {
                if (AlertDialogBuilder.createCount == 0) {
                    AlertDialogBuilder(mActivity, 0).run {
                        title = AppUtils.getString(R.string.check_update_available)
                        message(settings.updateInfo)
                        // Set to 80% of the screen height in pixels, so a 2000 px screen gives
                        // 1600.
                        gravity = (ScreenUtils.getScreenHeight() * 0.8f).toInt()
                        // The integer given to each AppUpdaterClickListener tells it which button
                        // fired: 0 is update now, 1 is later and 2 is not-show here, 3 and 4
                        // belong to the stop-use dialog, and 5 to showVersionDialog.
                        positiveButton(R.string.check_update_update_now, AppUpdaterClickListener(this@AppUpdater, 0))
                        negativeButton(R.string.check_update_later, AppUpdaterClickListener(this@AppUpdater, 1))
                        val notShowListener = AppUpdaterClickListener(this@AppUpdater, 2)
                        a.l = AppUtils.toDisplayText(AppUtils.getString(R.string.check_update_not_show))
                        a.m = notShowListener
                        a.n = false
                        show()
                    }
                }
            }
        }
    }

    fun showStopUseDialog() {
        val activity = mActivity
        if (activity is LifecycleOwner) {
            val lifecycle = activity.lifecycle
            AppUtils.runOnLifecycleState(lifecycle, Lifecycle.State.RESUMED) {
                if (AlertDialogBuilder.createCount == 0) {
                    AlertDialogBuilder(mActivity, 0).run {
                        title = AppUtils.getString(R.string.check_update_available)
                        // Unlike the other dialogs, the message here is a fixed resource and not
                        // the server's update text.
                        message(R.string.check_update_discontinue)
                        positiveButton(R.string.app_ensure, AppUpdaterClickListener(this@AppUpdater, 3))
                        negativeButton(R.string.check_update_update_now, AppUpdaterClickListener(this@AppUpdater, 4))
                        a.n = false
                        create().show()
                    }
                }
            }
        }
    }

    fun showVersionDialog() {
        val activity = mActivity
        if (activity is LifecycleOwner) {
            val lifecycle = activity.lifecycle
            AppUtils.runOnLifecycleState(lifecycle, Lifecycle.State.RESUMED) {
                if (AlertDialogBuilder.createCount == 0) {
                    AlertDialogBuilder(mActivity, 0).run {
                        title = AppUtils.toDisplayText(Utils.getApp().getString(R.string.check_update_available))
                        message(settings.updateInfo)
                        positiveButton(R.string.check_update_update_now, AppUpdaterClickListener(this@AppUpdater, 5))
                        // Cancel is passed no listener.
                        negativeButton(R.string.app_cancel, null)
                        a.n = false
                        show()
                    }
                }
            }
        }
    }

    companion object {
        private const val APK_NAME = "android"
        /**
         * Lives in the companion, so it is a single flag shared by every AppUpdater;
         * handleUpdateInfo clears it when a newer server version arrives.
         */
        var isUpdating = false

        fun deleteOldApk(versionName: String?) {
            try {
                val sdcard = Utils.getApp().getExternalFilesDir("apk")
                val oldFile = File(sdcard?.path + "/CAG_" + versionName + ".apk")
                if (oldFile.exists()) FileUtils.delete(oldFile)
            } catch (t: Throwable) {
                // Any Throwable is caught, so a storage failure cannot abort the constructor that
                // calls this.
                t.printStackTrace()
            }
        }

        fun openMarket(updater: AppUpdater) {
            val activity = updater.mActivity
            try {
                val packageName = "com.android.vending"
                // getApplicationInfo throws when the store package is absent, which lands in the
                // catch, so nothing opens; a disabled store is skipped as well.
                val packageInfo = activity.packageManager.getApplicationInfo(packageName, 0)
                if (packageInfo.packageName == packageName && packageInfo.enabled) {
                    val intentGp = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.applicationContext.packageName ?: "org.elvanor.thechurchofalmightygod"}"))
                    // Opens the store's details page for this app's own package, with request code
                    // 90.
                    activity.startActivityForResult(intentGp, 90)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
