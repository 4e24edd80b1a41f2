/*
 * Drives the user's session. The repository is wired to a LogoutCallback when the helper is built.
 * syncUserData picks one sign-in or registration path from the stored account state, at most once
 * every six hours. logout checks the book, plan, video and audio stores for unsynced data and, if
 * any is found, asks the user before onSuccess runs. clearLocalData wipes those stores and saves
 * pending plans to a file. The companion's observers map is shared by every instance:
 * notifyUserStateChanged reads it, and it loses each UserListenerObserver when that observer's
 * owner is destroyed.
 */
package org.elvanor.more.user

import app.dao.getUnsynced
import app.dao.uploadLocalPlan
import app.dao.markLocalDataOutOfSync
import app.config.AppPrefs
import kotlinx.coroutines.MainScope
import app.identity.DeviceSequenceStore
import app.tasks.TaskHolder
import org.elvanor.audio.AudioRoom.MineDataSource
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ActivityUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.elvanor.arch.R
import org.elvanor.arch.api.model.PlanSyncModel
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.timeLimitDataSp
import org.elvanor.more.db.UserContext
import org.elvanor.more.db.allowSync
import org.json.JSONObject
import services.AudioService
import services.BookService
import services.PlanService
import services.VideoService
import userstate.UserStateListener

class UserHelper(val view: UserView?) {

    val repository = UserDataSource()

    /**
     * Set to true when a sync starts; this class never sets it back to false.
     */
    var syncing = false

    init {
        repository.callback = LogoutCallback(this)
    }

    fun syncUserData() {
        // 没有网络不做同步操作
        if (!NetworkUtils.isConnected()) return

        // -1 means no time was ever stored. Example: a stamp from two hours ago gives 7,200,000
        // ms, which is below 21,600,000, so the method returns.
        val lastRefreshedTime = timeLimitDataSp.a.getLong("checkPowerOnTime", -1L)
        // 上次刷新时间距今小于六个小时，则不刷新
        if (lastRefreshedTime != -1L && System.currentTimeMillis() - lastRefreshedTime < 21600000) {
            return
        }

        syncing = true

        val userIdLength = UserContext.userId.length

        // The first matching branch wins. An account type of -1 is caught before the verification
        // check, and email, Facebook and Google logins run only for verified accounts or accounts
        // whose login is marked invalid.
        when {
            // 如果没有用户id，生成用户id
            userIdLength == 0 -> {
                // 如果没有用户信息则创建用户
                val deviceId = DeviceSequenceStore.getInstance().sequenceId
                val isDeviceIdValid = !deviceId.isNullOrEmpty()
                // With no device sequence id, nothing is registered. A failing registration call
                // only prints its stack trace.
                if (isDeviceIdValid) {
                    try {
                        val id: String? = DeviceSequenceStore.getInstance().sequenceId
                        val params = JSONObject()
                        params.put("userId", id)
                        params.put("com", "android")
                        repository.anonymousRegister(params, id)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // 如果没有账户则创建
            UserContext.currentUser.accountType == -1 -> {
                repository.anonymousLogin()
            }
            // 如果未进行邮箱验证，进行登录重新验证
            !UserContext.isVerified && !UserContext.isLoginInvalid -> {
                repository.anonymousLogin()
            }
            // 邮箱登陆
            UserContext.currentUser.accountType == 0 -> {
                val email = UserContext.userId
                val password = AppUtils.encodePassword(UserContext.currentUser.pwd)
                repository.emailLogin(email, password)
            }
            // facebook 登陆
            UserContext.currentUser.accountType == 1 -> {
                val fbToken = UserContext.userId
                var signature = UserContext.currentUser.userSignature.orEmpty()
                // When no signature is stored, it is the lowercase MD5 of the token followed by
                // its last five characters. For "abc123456" the input is "abc12345623456". A token
                // of five characters or fewer is simply doubled.
                if (signature.isEmpty()) {
                    // generate signature
                    signature = EncryptUtils.encryptMD5ToString("${fbToken}${fbToken.takeLast(5)}").lowercase()
                }
                repository.fbLogin(fbToken, signature)
            }
            // google 登陆
            UserContext.currentUser.accountType == 2 -> {
                val fbToken = UserContext.userId
                // Unlike the Facebook branch, an empty stored signature is passed on as it is.
                val signature = UserContext.currentUser.userSignature.orEmpty()
                repository.googleLogin(fbToken, signature)
            }
        }
    }

    /**
     * Each store is checked only while nothing has been found yet and only if its service is
     * registered. As soon as one check is true, the later ones are skipped.
     */
    fun logout(syncIfNetworkReady: Boolean, onSuccess: () -> Unit) {
        // 检查是否有未同步的本地数据
        var hasLocalData = false
        if (TaskHolder.lookupInstance(BookService::class.java) != null) {
            val database = BookDatabase.instance
            hasLocalData = database.bookmarkDao().getUnsynced().isNotEmpty()
                    || database.readRecordDao().getUnsynced().isNotEmpty()
                    || database.lastReadDao().getUnsynced().isNotEmpty()
                    || database.recentReadDao().getUnsynced().isNotEmpty()
        }

        if (!hasLocalData) {
            if (TaskHolder.lookupInstance(PlanService::class.java) != null) {
                val database = PlanDatabase.instance
                val cachedContends = database.planContentDao().getUnsynced()
                // Both plan contents and local plans that still need syncing count as local data.
                val localCachedContends = database.planDao().shouldSyncLocalPlanContents
                hasLocalData = cachedContends.isNotEmpty() || localCachedContends.isNotEmpty()
            }
        }

        if (!hasLocalData) {
            val videoService = TaskHolder.lookupInstance(VideoService::class.java)
            hasLocalData = videoService != null && videoService.hasPlaylists()
        }

        if (!hasLocalData) {
            val audioService = TaskHolder.lookupInstance(AudioService::class.java)
            hasLocalData = audioService != null
                    && (MineDataSource.getInstance().unsyncedSongSheets.isNotEmpty()
                    || MineDataSource.getInstance().getCollectTracksNeedSync().isNotEmpty()
                    || MineDataSource.getInstance().getUnsyncedSongSheetLists().isNotEmpty())
        }

        // With nothing to lose, onSuccess runs at once and no dialog is shown.
        if (!hasLocalData) {
            onSuccess()
            return
        }

        if (NetworkUtils.isConnected()) {
            // When sync is not allowed, the positive button hands the choice to
            // ConfirmActionListener. Cancel still runs onSuccess, so the user logs out without
            // uploading.
            if (!allowSync()) {
                val dialog = AlertDialogBuilder(d0_2.n(), 0)
                    .setMessageRes(R.string.user_temp_allow_sync)
                    .setPositiveButtonRes(R.string.user_temp_sync, ConfirmActionListener(this, syncIfNetworkReady, onSuccess))
                    .setNegativeButtonRes(R.string.app_cancel, ActionClickListener2(onSuccess, 0))
                dialog.show()
            } else {
                // 允许同步时直接上传数据
                uploadDataBeforeLogout(syncIfNetworkReady, onSuccess)
            }
        } else if (!syncIfNetworkReady) {
            // 有数据，但无网络
            val dialog = AlertDialogBuilder(d0_2.n(), 0)
            dialog.setTextColorRes(R.color.warning)
            dialog.setIcon(android.R.drawable.stat_sys_warning)
            dialog.setIconAttribute(android.R.attr.alertDialogIcon)
            dialog.setMessageRes(R.string.user_ensure_unsynced_logout)
            dialog.setPositiveButtonRes(R.string.user_logout_success, ActionClickListener2(onSuccess, 1))
            // Cancel only closes the warning; onSuccess runs only from the positive button.
            dialog.setNegativeButtonRes(R.string.app_cancel, null)
            dialog.show()
        }
    }

    /** Signs in again with the account's email and a (new) password. */
    fun logIn(email: String, password: String) = repository.emailLogin(email, AppUtils.encodePassword(password))

    /** Asks before the account is deleted; confirming deletes it (AccountClickListener mode 0). */
    fun showDeleteUser(context: android.content.Context) {
        AlertDialogBuilder(context, 0)
            .setMessageRes(R.string.user_delete_account_prompt)
            .setPositiveButtonRes(R.string.user_delete_account, AccountClickListener(this, 0))
            .setNegativeButtonRes(R.string.app_cancel, null)
            .show()
    }

    /** Asks before logging out; confirming logs out (AccountClickListener's other mode). */
    fun showLogoutInputCode(context: android.content.Context) {
        AlertDialogBuilder(context, 0)
            .setMessageRes(R.string.user_logout_notice)
            .setPositiveButtonRes(R.string.user_logout_success, AccountClickListener(this, 1))
            .setNegativeButtonRes(R.string.app_cancel, null)
            .show()
    }

    /**
     * Delegates to the companion version so it can also be called without an instance.
     */
    fun uploadDataBeforeLogout(syncIfNetworkReady: Boolean, onSuccess: () -> Unit) =
        Companion.uploadDataBeforeLogout(syncIfNetworkReady, onSuccess)

    fun notifyUserStateChanged() {
        // Read before UserContext.logout() so that the value from before logout decides whether
        // observers hear onInsiderRevoked.
        val needNotifyInsiderRevoke = UserContext.hasInsider
        UserContext.logout()
        if (needNotifyInsiderRevoke) {
            // Insider revocation is announced before the logout notice, and each observer is
            // visited in registration order.
            observers.forEach { (observer, _) ->
                observer.listener?.onInsiderRevoked()
            }
        }

        // clear specific pages
        val activity = ActivityUtils.getTopActivity()
        // The activity from ActivityUtils.getTopActivity() is finished only when it is a UserProfileActivity, before
        // observers hear onLogout.
        if (activity is UserProfileActivity) {
            activity.finish()
        }
        observers.forEach { (observer, _) ->
            observer.listener?.onLogout()
        }
    }

    /**
     * Must run with database access allowed on the calling thread, because every DAO call here is
     * synchronous.
     */
    fun clearLocalData() {
        // reset last sync ID
        SPUtils.getInstance("sync_manager").clear()
        // clear book tables
        val booksDb = BookDatabase.instance
        booksDb.bookmarkDao().clear()
        booksDb.readRecordDao().clear()
        booksDb.lastReadDao().clear()
        booksDb.recentReadDao().clear()

        val planDb = PlanDatabase.instance
        // reset plan reminder
        val reminderDao = planDb.planReminderDao()
        // Reminders are cancelled with the system first, then their sync status is cleared in the
        // table.
        AppUtils.cancelReminders(Utils.getApp())
        reminderDao.clearSyncStatus()

        // 将待删除的计划信息保存到文件
        val result = planDb.planContentDao().uploadLocalPlan()
        if (!result.isNullOrEmpty() && result.size > 0) {

            val model = PlanSyncModel.ResultDataBean()
            model.plan = result
            model.planContent = ArrayList()
            for (index in result.indices) {
                // Every plan's contents are appended to one shared list, so the file holds all
                // plans and all their contents together.
                model.planContent.addAll(PlanDatabase.instance.planDao().getContentsByPlanId(result[index].id))
            }

            // The path is filesDir, then "/plans/", then the current user's directory, so each
            // user gets their own file.
            val filePath = Utils.getApp().filesDir.toString() + "/plans/" + AppUtils.getUserDirectory()

            // The false flag overwrites any earlier file instead of appending to it.
            FileIOUtils.writeFileFromString(FileUtils.getFileByPath(filePath), GsonUtils.toJson(model), false)
        }

        // reset local data flag
        planDb.planContentDao().markLocalDataOutOfSync()
        // clear plans
        planDb.planDao().clear()

        // clear videos
        val videoService = TaskHolder.lookupInstance(VideoService::class.java)
        // With no VideoService registered, playlists are left untouched.
        videoService?.clearPlaylists()

        // clear audio
        val audioService = TaskHolder.lookupInstance(AudioService::class.java)
        // Audio tables are cleared only when AudioService is registered, each one whole (all the
        // user's rows).
        if (audioService != null) {
            MineDataSource.getInstance().clearCollectTable(isAll = true)
            MineDataSource.getInstance().clearSongSheets(isSheet = true)
            MineDataSource.getInstance().clearSongSheetLists(isSheet = true)
            val prefs = AppPrefs.instance
            // Resets the audio sync version to -1 along with the cleared tables.
            AppPrefs.prefs().put( "audioSyncVersionCode",-1)
        }
    }

    /**
     * Hands user changes to a screen's listener while the screen lives: it is mapped to its owner
     * in observers when registered and leaves the map when the owner is destroyed.
     */
    class UserListenerObserver : DefaultLifecycleObserver {
        var listener: UserStateListener? = null

        override fun onDestroy(owner: LifecycleOwner) {
            // Removal is by identity, so an observer registered twice still leaves with a single
            // entry.
            observers.remove(this)
        }
    }

    companion object {
        /**
         * Insertion order is kept, so listeners are notified in the order they registered. Only
         * the keys are read here.
         */
        val observers = LinkedHashMap<UserListenerObserver, Any?>()

        /** Runs the callback's onLogin when the user signs in, while owner lives. */
        @JvmStatic
        fun addUserListener(owner: LifecycleOwner, callback: app.events.AudioRoomProvider) =
            com.bumptech.glide.c_2.W(owner) { callback.onLogin() }

        fun uploadDataBeforeLogout(syncIfNetworkReady: Boolean, onSuccess: () -> Unit) {
            val packageName = Utils.getApp().packageName
            // When the package name contains "moreapp", onSuccess runs synchronously. Otherwise it
            // runs later on the main thread.
            if (packageName.contains("moreapp")) {
                onSuccess()
            } else {
                // The launched job is passed to addLifecycleAware, and onSuccess is switched onto
                // Dispatchers.Main inside it.
                org.elvanor.arch.util.addLifecycleAware(MainScope().launch {
                    // 在主线程执行后续操作
                    withContext(Dispatchers.Main) {
                        onSuccess()
                    }
                })
            }
        }
    }

}
