/*
 * Uploads locally changed plans and their content to a server and merges the server's reply back
 * into the local plan database. requestSyncPlan decides whether a sync may run, builds the request
 * parameters from DAO queries and starts one job. The job's success handler stores the returned
 * version in preferences, merges the result, prunes unused plans and, after login, imports a saved
 * per-user file. The singleton shares lastSyncTime, syncJob and the two plan lists across calls,
 * so login and logout requests cancel and reset what a routine sync left behind.
 */
package org.elvanor.plan.util

import app.dao.deleteAll
import app.dao.syncedContent
import app.dao.insertContents
import com.blankj.utilcode.util.PreferencesDelegate
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.c_2
import com.bumptech.glide.e

import java.io.File

import kotlinx.coroutines.Job

import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.api.model.PlanSyncModel
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.PlanDetailActivity

object PlanSyncManager {

/**
 * -1 means never synced or reset, which always passes the ten-minute throttle; each successful
 * finish sets it to the current time.
 */
var lastSyncTime = -1L

/**
 * Cleared before refilling on a post-login sync, so repeated logins do not pile up duplicates.
 */
private val collectedPlans = mutableListOf<PlanEntity>()

val pendingPlans = mutableListOf<PlanEntity>()

/**
 * Kept so login and logout syncs can cancel a running job and routine syncs can skip while one is
 * active.
 */
var syncJob: Job? = null
/**
 * Both tables are cleared only when uploadBeforeLogout is true, plans before content; the callback
 * runs in either case.
 */
fun deleteLocalPlans(
    uploadBeforeLogout: Boolean,
    onUploadSuccess: (() -> Unit)?
) {
    if (uploadBeforeLogout.not()) {
        onUploadSuccess?.invoke()
    } else {
        PlanDatabase.instance.planDao.deleteAll()
        PlanDatabase.instance.planContentDao.deleteAll()
        onUploadSuccess?.invoke()
    }
}

fun requestSyncPlan(
    uploadBeforeLogout: Boolean = false,
    syncAfterLogin: Boolean = false,
    onUploadSuccess: (() -> Unit)? = null,
    onUploadFailed: (() -> Unit)? = null
) {
    // Reporting success here lets the caller's logout or login flow carry on without a request.
    if (AppUtils.skipPlanSync()) {
        onUploadSuccess?.invoke()
        return
    }

    // Login and logout syncs cancel any running job and reset the throttle, so only network and
    // permission checks can still stop them.
    if (uploadBeforeLogout || syncAfterLogin) {
        syncJob?.cancel()
        lastSyncTime = -1L
        if (syncAfterLogin) {
            collectedPlans.clear()
            collectedPlans.addAll(PlanDatabase.instance.planDao.getCollectedPlan())
            pendingPlans.clear()
            pendingPlans.addAll(c_2.n(PlanDatabase.instance.planDao))
        }
    } else if (syncJob != null && syncJob!!.isActive) {
        // A routine sync that overlaps a running job returns without calling either callback.
        return
    }

    // at most one sync every 10 minutes, unless the last sync time was reset above
    if (NetworkUtils.isConnected() && AppUtils.canSyncPlans() && (AppUtils.isAutoSyncEnabled() || uploadBeforeLogout) && (lastSyncTime == -1L || System.currentTimeMillis() - lastSyncTime > 600000)) {
        // planVer defaults to -1 and is the same preference key rewritten in onFinish;
        // uploadFailCnt is persisted, so it survives restarts.
        val planVer by PreferencesDelegate("plan_ver", -1, "sync_manager")
        var uploadFailCnt by PreferencesDelegate("uploadFailCnt", 0, "Plan")

        // After login nothing is uploaded, so only the server's data comes back.
        val params = if (syncAfterLogin) {
            hashMapOf<String, String>()
        } else {
            val updateList = PlanDatabase.instance.planDao.getPlansToUpload()
            val contentList = mutableListOf<PlanContentEntity>()
            // Content is gathered per plan id, only for the plans returned by this query.
            val sourcePlans = c_2.n(PlanDatabase.instance.planDao)
            if (sourcePlans.isNotEmpty()) {
                sourcePlans.forEach {
                    contentList.addAll(PlanDatabase.instance.planContentDao.syncedContent(it.id))
                }
            }
            hashMapOf<String, String>().apply {
                if (updateList.isNotEmpty()) {
                    put("userPlan", AppUtils.encodeParam(GsonUtils.toJson(updateList)))
                }
                if (contentList.isNotEmpty()) {
                    put("userPlanContent", AppUtils.encodeParam(GsonUtils.toJson(contentList)))
                }
            }
        }
        // With nothing to upload, success is reported at once; on logout no request follows,
        // otherwise the request still runs to fetch server changes.
        if (params["userPlan"] == null && params["userPlanContent"] == null) {
            onUploadSuccess?.invoke()
            if (uploadBeforeLogout) {
                return
            }
        }
        // the request is never sent with an empty map
        if (params.size == 0) {
            params["dummy"] = ""
        }

        // Stored in syncJob so later calls can test or cancel it.
        syncJob = e.O<PlanSyncModel, PlanSyncModel> {
            loader {
                ApiClient.service.syncUserPlan(
                    planVer,
                    AppUtils.encryptWithKey(
                        AppUtils.getUserId(),
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                    ),
                    params
                )
            }
            onFinish {
                // A successful reply resets both the throttle start and the failure counter.
                lastSyncTime = System.currentTimeMillis()
                uploadFailCnt = 0
                if (syncAfterLogin.not()) {
                    // On the logout path, this empties the local plan and content tables once
                    // they are uploaded; otherwise the server result below is written over them.
                    deleteLocalPlans(uploadBeforeLogout, onUploadSuccess)
                }
                if (uploadBeforeLogout.not()) {
                    // A null result only updates the version; otherwise the plans are merged
                    // inside one transaction before the version is saved.
                    if (it.result == null) {
                        SPUtils.getInstance("sync_manager").put("plan_ver", it.version.toInt())
                    } else {
                        PlanDatabase.instance.runInTransaction(Runnable {
                            PlanDatabase.instance.planDao.syncPlan(it)
                        })
                        SPUtils.getInstance("sync_manager").put("plan_ver", it.version.toInt())
                    }
                    val planDao = PlanDatabase.instance.planDao
                    // Pruning runs after the merge in its own transaction on every non-logout
                    // success.
                    PlanDatabase.instance.runInTransaction(Runnable {
                        planDao.deleteUnusedPlan()
                    })
                    if (syncAfterLogin) {
                        // The event is posted only when the detail screen is on top.
                        if (ActivityUtils.getTopActivity() is PlanDetailActivity) {
                            EventBus.getDefault().post(PlanUtil())
                        }
                        PlanDatabase.instance.planDao.apply {
                            // For user id 42 the file is filesDir + "/plans/42"; it is deleted
                            // after its plans and content are inserted, so it is imported once.
                            val folderName = "/plans/" + AppUtils.getUserId()
                            val file =
                                File(Utils.getApp().filesDir.toString() + folderName)
                            if (file.exists()) {
                                val fileString = FileIOUtils.readFile2String(file, null)
                                val dataJson: PlanSyncModel.ResultDataBean = GsonUtils.fromJson(
                                    fileString
                                ,
                                    PlanSyncModel.ResultDataBean::class.java)
                                dataJson.plan?.let { plan ->
                                    insertPlans(plan)
                                }
                                dataJson.planContent?.let { planContent ->
                                    PlanDatabase.instance.planContentDao.insertContents(planContent)
                                }

                                FileUtils.delete(file)
                            }
                        }
                    }
                }
            }
            onError { code, message ->
                if (code == -1) {
                    uploadFailCnt++
                    if (uploadFailCnt >= 3) {
                        deleteLocalPlans(uploadBeforeLogout, onUploadSuccess)
                        uploadFailCnt = 0
                    } else {
                        onUploadFailed?.invoke()
                    }
                } else {
                    onUploadFailed?.invoke()
                }
            }
        }
    }
}
}
